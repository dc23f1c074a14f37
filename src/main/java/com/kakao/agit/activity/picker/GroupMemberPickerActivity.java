/*
 * Starts a member-picking screen for one group. It reads the group id, title and preset members
 * from the launching intent and builds a MemberPickerViewModel from them. It then supplies a
 * GroupMemberFragment as the screen's content.
 */
package com.kakao.agit.activity.picker;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalroro.kakaowork.R;

import com.kakao.agit.viewmodel.member.MemberPickerViewModel;
import com.kakao.agit.activity.BaseFragmentActivity;
import com.kakao.agit.activity.picker.MemberPickerArgs;
import com.kakao.agit.fragment.member.GroupMemberFragment;

import java.util.ArrayList;

public class GroupMemberPickerActivity extends BaseFragmentActivity {
    @Override
    public Fragment createFragment() {
        return new GroupMemberFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing group id reads as 0.
        long groupId = intent.getLongExtra("group_id", 0);
        String defaultTitle = getString(R.string.workboard_menu_add_member);
        ArrayList defaultMembers = new ArrayList<>();
        // The add-member string is used only when the extra is absent; an extra that is present
        // but null stays null.
        String title = !getIntent().hasExtra("title") ? defaultTitle :
                getIntent().getStringExtra("title");
        // An absent members extra yields an empty list, never null from this branch.
        ArrayList parcelableArrayListExtra = getIntent().hasExtra("members") ?
                getIntent().getParcelableArrayListExtra("members") : defaultMembers;
        MemberPickerArgs args = new MemberPickerArgs(this, groupId, title, parcelableArrayListExtra);
        // The view model is created before super.onCreate runs, so it exists before any setup the
        // base class does there.
        MemberPickerViewModel viewModel = createViewModel(MemberPickerViewModel.class, args);
        super.onCreate(savedInstanceState);
    }

}
