/*
 * Declares the navigation calls the screens make, each implemented by the concrete activity, which
 * also becomes a CompoundButton.OnCheckedChangeListener. The int arguments are screen codes that
 * the fragments pass through unchanged, such as tabID 2 from the contacts list or 4 from the
 * keypad.
 */
package org.solnevel.phonebookos10.base;

import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;

import org.solnevel.phonebookos10.model.BaseContactEntity;
import org.solnevel.phonebookos10.model.ContactEntity;

/**
 * Navigation between the screens; fragments reach it through {@code (BaseActivity) getActivity()}.
 */
public abstract class BaseActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    public abstract void showHome();

    public abstract void backToScreen(int tab);

    public abstract void showContactSearch(String originalNumber, int resultCode);

    public abstract void backToContactDetail(BaseContactEntity contactEntity, int resultCode);

    public abstract void backToFavorites(ContactEntity contactEntity);

    public abstract void backToTab(int tab);

    public abstract void showContactDetail(BaseContactEntity contactEntity, int tabID);

    public abstract void showContactEdit(BaseContactEntity contactEntity, int tabID);
}
