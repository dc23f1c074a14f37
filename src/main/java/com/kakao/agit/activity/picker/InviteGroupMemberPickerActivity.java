/*
 * Opens the invite-member screen for one group. When the fragment is requested, it reads the group
 * id from the intent (0 if absent), builds an InviteMemberViewModel from it and returns a new
 * InviteMemberFragment.
 */
package com.kakao.agit.activity.picker;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.kakao.agit.viewmodel.member.InviteMemberViewModel;
import com.kakao.agit.activity.BaseFragmentActivity;
import com.kakao.agit.activity.picker.InviteMemberArgs;
import com.kakao.agit.fragment.member.InviteMemberFragment;

public class InviteGroupMemberPickerActivity extends BaseFragmentActivity {

    public static final int DEFAULT_INT = 0;

    @Override
    public Fragment createFragment() {
        Intent intent = getIntent();
        long groupId = intent.getLongExtra("group_id", 0);
        InviteMemberArgs args = new InviteMemberArgs(this, groupId);
        // The view model is created here, before the fragment it serves.
        InviteMemberViewModel viewModel = createViewModel(InviteMemberViewModel.class, args);
        return new InviteMemberFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
