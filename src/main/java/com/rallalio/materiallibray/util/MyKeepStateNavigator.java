package com.rallalio.materiallibray.util;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

import java.util.ArrayDeque;

/**
 * Navigates between the bottom tabs by hiding the current tab's fragment and showing the target's,
 * adding each fragment once under its destination id, so every tab keeps its fragment and state.
 */
@Navigator.Name("keep_state_fragment")
public class MyKeepStateNavigator extends FragmentNavigator {
    private static final String KEY_BACK_STACK = "keep_state_back_stack";
    private final Context context;
    private final FragmentManager manager;
    private final int containerId;
    // The destination ids of the entries the NavController holds for this navigator, newest last.
    private final ArrayDeque<Integer> backStack = new ArrayDeque<>();

    public MyKeepStateNavigator(@NonNull Context context, @NonNull FragmentManager manager, int containerId) {
        super(context, manager, containerId);
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
    }

    @Nullable
    @Override
    public NavDestination navigate(@NonNull Destination destination, @Nullable Bundle args,
                                   @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        String tag = String.valueOf(destination.getId());
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment current = manager.getPrimaryNavigationFragment();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (current != null && current != fragment) {
            transaction.hide(current);
        }
        if (fragment == null) {
            fragment = manager.getFragmentFactory().instantiate(context.getClassLoader(), destination.getClassName());
            fragment.setArguments(args);
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        transaction.setPrimaryNavigationFragment(fragment);
        transaction.setReorderingAllowed(true);
        transaction.commitNow();
        // Already the NavController's current entry: null adds no second entry for it.
        Integer top = backStack.peekLast();
        if (top != null && top == destination.getId()) {
            return null;
        }
        backStack.addLast(destination.getId());
        return destination;
    }

    /**
     * The tab fragments stay added (the next navigate hides or shows them), so popping only drops
     * the entry. This lets NavigationUI pop back to the start tab, so the NavController's back
     * stack stays at most two tabs deep instead of growing with every switch.
     */
    @Override
    public boolean popBackStack() {
        if (backStack.isEmpty()) {
            return false;
        }
        backStack.removeLast();
        return true;
    }

    @Nullable
    @Override
    public Bundle onSaveState() {
        Bundle state = super.onSaveState();
        if (state == null) {
            state = new Bundle();
        }
        int[] ids = new int[backStack.size()];
        int i = 0;
        for (Integer id : backStack) {
            ids[i++] = id;
        }
        state.putIntArray(KEY_BACK_STACK, ids);
        return state;
    }

    @Override
    public void onRestoreState(@NonNull Bundle savedState) {
        super.onRestoreState(savedState);
        int[] ids = savedState.getIntArray(KEY_BACK_STACK);
        if (ids != null) {
            backStack.clear();
            for (int id : ids) {
                backStack.addLast(id);
            }
        }
    }
}
