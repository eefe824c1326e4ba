/*
 * Hides the soft keyboard for an Activity passed as a Context, either at once for the focused view
 * or by setting the window to keep it hidden. Any failure, including a context that is not an
 * Activity, is only logged.
 */
package com.welmelio.material.dashboard.v2.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardHelper {

    public static void hideKeyboard(Context context){
        try {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // When nothing has focus, getCurrentFocus returns null, so this throws and the error
            // is logged.
            inputManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
        }catch (Exception e){
            Log.d(LogTag.getTAG(context), Log.getStackTraceString(e));
        }
    }

    public static void closeKeyboard(Context context){
        try{
            ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }catch (Exception e){
            Log.d(LogTag.getTAG(context), Log.getStackTraceString(e));
        }
    }
}
