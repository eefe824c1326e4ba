/*
 * Checks the two keyboard helpers: hideKeyboard dismisses a keyboard shown for the focused field,
 * and closeKeyboard sets the window's soft input state to always hidden.
 */
package com.welmelio.material.dashboard.v2.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardHelperTest {

    @Test
    public void keyboardIsHiddenAndKeptClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        // Robolectric's Activity reports only the focus that the test hands it.
        shadowOf(activity).setCurrentFocus(field);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(field, 0);
        // Confirms the keyboard starts out visible, so the next assertion measures what the helper
        // changed.
        assertTrue(shadowOf(imm).isSoftInputVisible());

        SoftKeyboardHelper.hideKeyboard(activity);
        assertFalse(shadowOf(imm).isSoftInputVisible());

        SoftKeyboardHelper.closeKeyboard(activity);
        // Masking with SOFT_INPUT_MASK_STATE keeps only the state bits, because softInputMode also
        // carries adjust flags.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN,
                activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
    }
}
