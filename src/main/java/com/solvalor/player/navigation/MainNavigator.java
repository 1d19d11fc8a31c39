/*
 * Switches the activity's main container between settings, tab and search screens with fade
 * animations, and forwards provider settings requests. Providers are taken from the app's source
 * registry by position, and a position with no provider makes both provider methods do nothing.
 * Folder screens either stack on the back history under the folder's path or, when history is
 * cleared, replace everything.
 */
package com.solvalor.player.navigation;

import android.os.RemoteException;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solvalor.player.App;
import com.solvalor.player.Main;
import com.solvalor.player.R;
import com.solvalor.player.activity.SettingsFragment;
import com.solvalor.player.binding.BindController;
import com.solvalor.player.browse.SearchFragment;
import com.solvalor.player.browse.TabsFragment;
import com.solvalor.player.sourceprovider.Folder;
import com.solvalor.player.sourceprovider.ISourceProvider;
import com.solvalor.player.sourceprovider.Tab;

public class MainNavigator {
    private Main activity;
    private BindController registry;

    public MainNavigator(Main mainActivity) {
        this.activity = mainActivity;
        registry = App.getInstance().getSources();
    }

    public void showSettings() {
        final FragmentManager fm = activity.getSupportFragmentManager();
        if(fm.getBackStackEntryCount()>0 && "prefs".equals(fm.getBackStackEntryAt(0).getName())) {
            // settings fragment is already the first back stack entry
            return;
        }

        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.fade_out);
        FragmentTransaction transaction = fragmentTransaction
                .replace(R.id.main_fragment_container, SettingsFragment.newInstance(), "prefs");
        // The check above looks for this "prefs" name.
        transaction.addToBackStack("prefs");
        transaction.commit();
    }

    public void openProviderSettings(int providerId) {
        ISourceProvider provider = registry.getProvider(providerId);
        if(provider != null) {
            try {
                provider.goToSettings();
            } catch (RemoteException e) {
                // A failed remote call is only logged.
                e.printStackTrace();
            }
        }
    }

    public void openFolder(int binderPosition, Folder folder, boolean clearHistory) {
        // An empty title makes TabsFragment use the app name.
        openFolderWithTitle(binderPosition, folder, clearHistory, "");

    }

    public void openFolderWithTitle(int binderPosition, Folder folder, boolean clearHistory, String customTitle) {
        ISourceProvider provider = registry.getProvider(binderPosition);
        if(provider == null) return;

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.fade_out);
        // Search folders get a SearchFragment with an empty tab, and the custom title is not
        // passed to it.
        FragmentTransaction transaction = fragmentTransaction
                .replace(R.id.main_fragment_container,
                        folder.isSearch() ? SearchFragment.newInstance(folder, Tab.empty(), binderPosition) :
                                TabsFragment.newInstance(folder, binderPosition, customTitle));
        if(!clearHistory) {
            // Back returns to the previous screen, and the entry is named by the folder path.
            transaction.addToBackStack(folder.getPath());
        } else if(fm.getBackStackEntryCount()>0) {
            // Popping inclusively from the bottom entry empties the whole history. The new screen
            // is not added to it, so it becomes the root: with entries A, B and C, all three go.
            // The pop is queued before the commit below.
            String backStackFirstTag = fm.getBackStackEntryAt(0).getName();
            // 1 pops the named entry inclusively
            fm.popBackStack(backStackFirstTag,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // With clearHistory set and an empty stack, the replacement is simply committed.
        transaction.commit();
    }
}
