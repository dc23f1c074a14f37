/*
 * Declares the injection entry point that the fragment component exposes for
 * ConvoSideDrawerFragment.
 */
package com.jalroro.kakaowork.ui.conversation.message.side;

public interface ConvoSideDrawerFragment_GeneratedInjector {
    void injectConvoSideDrawerFragment();
}
