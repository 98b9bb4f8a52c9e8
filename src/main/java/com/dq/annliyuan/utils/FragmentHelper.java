package com.dq.annliyuan.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentHelper {

    /**
     * Shows fragments[index] in containerId and hides the others. Each fragment is added the first
     * time it is shown and only hidden afterwards, so it keeps its state and gets
     * onHiddenChanged. enterAnim and exitAnim are animation resources, 0 for none.
     */
    public static void switchFragment(FragmentManager fragmentManager, List<Fragment> fragments, int index,
                                      int containerId, int enterAnim, int exitAnim) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(enterAnim, exitAnim);
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (!fragment.isAdded()) {
                    transaction.add(containerId, fragment);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // Run at once, so isAdded() is current for the next switch.
        transaction.commitNowAllowingStateLoss();
    }
}
