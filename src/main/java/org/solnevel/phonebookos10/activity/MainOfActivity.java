/*
 * Hosts the phone book's tabbed screen: five radio buttons swap reusable tab fragments in one
 * container, and navigation callbacks replace that container with home, detail, edit or search
 * screens, always recording the shown fragment in currentFragment. setContentView in onCreate
 * triggers onContentChanged, which binds the radios before initialize loads the ad config, asks
 * for overlay permission and picks the first screen from the preference flags. onActivityResult
 * hands picked data to the current edit or search fragment, back press either exits at once or
 * shows a one-time rating prompt, and onDestroy empties the shared SessionData.
 */
package org.solnevel.phonebookos10.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.solnevel.phonebookos10.R;
import org.solnevel.phonebookos10.ads.AdManager;
import org.solnevel.phonebookos10.ads.Tracker;
import org.solnevel.phonebookos10.base.BaseActivity;
import org.solnevel.phonebookos10.data.SessionData;
import org.solnevel.phonebookos10.fragment.ContactDetailFragment;
import org.solnevel.phonebookos10.fragment.ContactEditFragment;
import org.solnevel.phonebookos10.fragment.ContactListFragment;
import org.solnevel.phonebookos10.fragment.ContactSearchFragment;
import org.solnevel.phonebookos10.fragment.ContactsFragment;
import org.solnevel.phonebookos10.fragment.HomeFragment;
import org.solnevel.phonebookos10.fragment.KeypadFragment;
import org.solnevel.phonebookos10.fragment.RecentsFragment;
import org.solnevel.phonebookos10.fragment.SettingsFragment;
import org.solnevel.phonebookos10.model.BaseContactEntity;
import org.solnevel.phonebookos10.model.ContactEntity;
import org.solnevel.phonebookos10.util.FileUtils;
import org.solnevel.phonebookos10.util.PrefUtils;
import org.solnevel.phonebookos10.viewa.widgets.PermissionDialog;

public class MainOfActivity extends BaseActivity {
    /**
     * Static handle set at the end of onCreate and cleared in onDestroy, so it is null before
     * initialization and after destruction.
     */
    public static MainOfActivity instance;
    private FragmentManager fragmentManager;
    private ContactListFragment contactListFragment;
    private Fragment currentFragment;
    private KeypadFragment keypadFragment;
    private RecentsFragment recentsFragment;
    private ContactsFragment favoritesFragment;
    private SettingsFragment settingsFragment;
    private RadioButton recentsRadio, favoriteRadio, contactsRadio, keypadRadio, settingsRadio;
    /**
     * True only when the activity opened on the contacts or search request, so the first back
     * press exits without the rating prompt.
     */
    private boolean exitOnBack = false;

    /**
     * Animated replacement used by the navigation callbacks. Unlike the tagged overload, it does
     * not catch the IllegalStateException that commit raises once state has been saved.
     */
    private void replaceFragment(Fragment fragment, int enterAnim, int exitAnim) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().setCustomAnimations(enterAnim, exitAnim);
        fragmentTransaction.replace(R.id.frl_activity_home_caller__contents, fragment).commit();
    }

    /**
     * Tab switch without animation. The tag names the tab's fragment in the manager, and a commit
     * refused after state saving is logged and the switch is skipped.
     */
    private void replaceFragment(Fragment fragment, String tag) {
        try {
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frl_activity_home_caller__contents, fragment, tag).commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void initialize() {
        // Stores the "start_app" ad configuration before loading it, so loadConfigFor finds an
        // entry for that key.
        AdManager.saveConfig(this, "start_app", "fb", "YOUR_FB_PLACEMENT_ID", 1, 1, 50, 50, 50, 0);
        AdManager.loadConfigFor("start_app", this);
        Tracker.track(this, 2);
        // Makes sure an "iContact" folder exists under the external storage root.
        FileUtils.createDirectory(Environment.getExternalStorageDirectory().getPath(), "iContact");
        showOverlayPermissionDialog();

        // Tab fragments are created once per activity and reused by onCheckedChanged, backToTab
        // and backToScreen, so each tab keeps one instance across switches.
        favoritesFragment = new ContactsFragment();
        recentsFragment = new RecentsFragment();
        contactListFragment = new ContactListFragment();
        keypadFragment = new KeypadFragment();
        settingsFragment = new SettingsFragment();
        // The contacts flag is checked before the search flag, so it wins when both are set. Each
        // flag is cleared once used, so a later normal launch takes the default branch.
        if (PrefUtils.isContactsRequested(this)) {
            // If the radio was not already checked, this fires onCheckedChanged, which replaces
            // the container before the tagged replacement below.
            contactsRadio.setChecked(true);
            currentFragment = contactListFragment;
            PrefUtils.setContactsRequested(this, false);
            exitOnBack = true;
            replaceFragment(currentFragment, "TAG_CONTACT");
        } else if (PrefUtils.isSearchRequested(this)) {
            // The radio is checked while the search flag is still set, so onCheckedChanged routes
            // to the search screen rather than the list. The flag is cleared only after that.
            contactsRadio.setChecked(true);

            exitOnBack = true;
            PrefUtils.setSearchRequested(this, false);
            // Opens with an empty number and code 5, the value backToScreen maps to the contact
            // list.
            showContactSearch("", 5);
        } else {
            currentFragment = contactListFragment;
            replaceFragment(currentFragment, "TAG_CONTACT");
        }
    }

    private void showOverlayPermissionDialog() {
        // Overlay permission is a runtime setting only from Marshmallow on. Older versions and
        // already granted devices show no dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !Settings.canDrawOverlays(this)) {
            PermissionDialog permissionDialog = new PermissionDialog(this, PermissionDialog.CUSTOM_IMAGE_TYPE);
            permissionDialog.setTitleText(getString(R.string.authorization));
            permissionDialog.setContentText(getString(R.string.allow_permission_for_xiaomi_device));
            permissionDialog.setCustomImage(R.drawable.xiaomi_permission);
            permissionDialog.setCancelText(getString(R.string.str_later));
            permissionDialog.setConfirmText(getString(R.string.yes));
            permissionDialog.showCancelButton(true);
            // "Later" only closes the dialog; "yes" closes it and opens this app's settings page
            // through openAppSettings.
            permissionDialog.setCancelClickListener(new DismissListener(this, permissionDialog));
            permissionDialog.setConfirmClickListener(new OpenSettingsListener(this, permissionDialog)).show();
        }
    }

    /**
     * Called from OpenSettingsListener. Opens the system details page for this package with
     * request code 50, which onActivityResult does not handle, so returning from settings triggers
     * nothing here.
     */
    final void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivityForResult(intent, 50);
    }

    @Override
    public void showHome() {
        currentFragment = new HomeFragment();
        replaceFragment(currentFragment, R.anim.right_to_center, R.anim.center_to_left);
    }

    @Override
    public void backToScreen(int tab) {
        switch (tab) {
            case 1:
                currentFragment = recentsFragment;
                break;
            case 4:
                currentFragment = keypadFragment;
                break;
            case 5:
                currentFragment = contactListFragment;
                break;
            default:
                break;
        }
        replaceFragment(currentFragment, R.anim.left_to_center, R.anim.center_to_right);
    }

    @Override
    public void showContactSearch(String originalNumber, int resultCode) {
        currentFragment = ContactSearchFragment.newInstance(originalNumber, resultCode);
        replaceFragment(currentFragment, R.anim.right_to_center, R.anim.center_to_left);
    }

    @Override
    public void backToContactDetail(BaseContactEntity contactEntity, int resultCode) {
        if (contactEntity == null) {
            backToTab(resultCode);
        } else {
            currentFragment = ContactDetailFragment.newInstance(contactEntity, resultCode);
            replaceFragment(currentFragment, R.anim.left_to_center, R.anim.center_to_right);
        }
    }

    @Override
    public void backToFavorites(ContactEntity contactEntity) {
        currentFragment = new ContactsFragment();
        replaceFragment(currentFragment, R.anim.left_to_center, R.anim.center_to_right);
    }

    /**
     * Tries the store app through the market scheme first. If no app handles it, it opens the web
     * store page, and if that also fails it shows a toast. Called from RateDialogListener before
     * the activity finishes.
     */
    public void openMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            } catch (Exception e2) {
                Toast.makeText(this, R.string.unable_find_app, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void backToTab(int tab) {
        switch (tab) {
            case 0:
                currentFragment = favoritesFragment;
                break;
            case 1:
                currentFragment = recentsFragment;
                break;
            case 2:
                currentFragment = contactListFragment;
                break;
            default:
                break;
        }
        replaceFragment(currentFragment, R.anim.left_to_center, R.anim.center_to_right);
    }

    @Override
    public void showContactDetail(BaseContactEntity contactEntity, int tabID) {
        currentFragment = ContactDetailFragment.newInstance(contactEntity, tabID);
        replaceFragment(currentFragment, R.anim.right_to_center, R.anim.center_to_left);
    }

    @Override
    public void showContactEdit(BaseContactEntity contactEntity, int tabID) {
        // An entry with only a phone number has no contact to edit yet
        if (contactEntity.getName() == null && contactEntity.getContactId() == null) {
            // Passes the bare number to the search screen, so it starts from that number.
            currentFragment = ContactSearchFragment.newInstance(contactEntity.getPhoneNumber(), tabID);
        } else {
            currentFragment = ContactEditFragment.newInstance(contactEntity, tabID);
        }
        replaceFragment(currentFragment, R.anim.right_to_center, R.anim.center_to_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            if (currentFragment instanceof ContactEditFragment && data != null) {
                ((ContactEditFragment) currentFragment).onDataPicked(data.getData());
            } else if (currentFragment instanceof ContactSearchFragment && data != null) {
                ((ContactSearchFragment) currentFragment).onDataPicked(data.getData());
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (exitOnBack) {
            finish();
            exitOnBack = false;
            return;
        }
        // The editor is created up front and handed to RateDialogListener, which writes 1 under
        // "check" only when the user confirms.
        SharedPreferences.Editor editor = getSharedPreferences("launchMarket", MODE_PRIVATE).edit();
        if (getSharedPreferences("launchMarket", MODE_PRIVATE).getInt("check", 0) == 0) {
            SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
            dialog.setTitleText(getString(R.string.str_please));
            dialog.setContentText(getString(R.string.Rate_5star_thank));
            dialog.setCustomImage(R.drawable.ico_star);
            dialog.setCancelText(getString(R.string.str_later));
            dialog.setConfirmText(getString(R.string.yes));
            dialog.showCancelButton(true);
            dialog.setCancelClickListener(new ExitDialogListener(this, dialog));
            dialog.setConfirmClickListener(new RateDialogListener(this, editor, dialog)).show();
            return;
        }
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Unchecking the previous radio also calls this method, so only the newly checked button
        // switches fragments.
        if (isChecked) {
            // If the view matches no radio, currentFragment stays as it is and the replacement
            // uses an empty tag.
            String tag = "";
            if (view == favoriteRadio) {
                currentFragment = favoritesFragment;
                tag = "TAG_FAVORITES";
            } else if (view == recentsRadio) {
                currentFragment = recentsFragment;
                tag = "TAG_RECENTS";
            } else if (view == contactsRadio) {
                // While the search flag is set, the contacts tab opens the search screen through
                // the animated path and skips the tagged replacement.
                if (PrefUtils.isSearchRequested(this)) {
                    showContactSearch("", 5);
                    return;
                } else {
                    currentFragment = contactListFragment;
                    tag = "TAG_CONTACT";
                }
            } else if (view == keypadRadio) {
                currentFragment = keypadFragment;
                tag = "TAG_KEYPAD";
            } else if (view == settingsRadio) {
                currentFragment = settingsFragment;
                tag = "TAG_SETTINGS";
            }
            replaceFragment(currentFragment, tag);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        this.favoriteRadio = findViewById(R.id.rdb_activity_home_caller__favorite);
        this.recentsRadio = findViewById(R.id.rdb_activity_home_caller__recents);
        this.contactsRadio = findViewById(R.id.rdb_activity_home_caller__contacts);
        this.keypadRadio = findViewById(R.id.rdb_activity_home_caller__keypad);
        this.settingsRadio = findViewById(R.id.rdb_activity_home_caller__settings);
        this.favoriteRadio.setOnCheckedChangeListener(this);
        this.recentsRadio.setOnCheckedChangeListener(this);
        this.keypadRadio.setOnCheckedChangeListener(this);
        this.contactsRadio.setOnCheckedChangeListener(this);
        this.settingsRadio.setOnCheckedChangeListener(this);
        recentsRadio.setText(getString(R.string.str_recents));
        favoriteRadio.setText(getString(R.string.favorite));
        contactsRadio.setText(getString(R.string.contact));
        keypadRadio.setText(getString(R.string.keyboard));
        settingsRadio.setText(getString(R.string.settings));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initialize, because the radio fields it uses are filled by
        // onContentChanged during this call.
        setContentView(R.layout.activitymain);
        initialize();
        instance = this;
    }

    @Override
    protected void onDestroy() {
        // Marks the main screen inactive and resets the static SessionData selections, loaded
        // contacts, loading flag and count, so the next launch starts empty.
        super.onDestroy();
        PrefUtils.setMainActive(this, false);
        instance = null;
        SessionData.selectedContacts.clear();
        SessionData.loadedContacts.clear();
        SessionData.loadingDone = false;
        SessionData.selectedCount = 0;
    }

    @Override
    public void onResume() {
        // Reapplies the radio labels from string resources each time the activity returns to the
        // foreground.
        super.onResume();
        this.favoriteRadio.setText(getString(R.string.favorite));
        this.recentsRadio.setText(getString(R.string.str_recents));
        this.contactsRadio.setText(getString(R.string.contact));
        this.keypadRadio.setText(getString(R.string.keyboard));
        this.settingsRadio.setText(getString(R.string.settings));
    }
}
