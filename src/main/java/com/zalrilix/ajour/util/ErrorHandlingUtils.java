/*
 * Packs an error string into an android.os.Message for handler-based error reporting.
 */
package com.zalrilix.ajour.util;

import android.os.Bundle;
import android.os.Message;

import com.zalrilix.ajour.R;

public class ErrorHandlingUtils {
    
    /**
     * Looked up once when the class is initialized, so a later locale change does not update it.
     */
    public static String defaultErrorMessage = I18N.getString(R.string.error_unknown);
    
    public static Message messageFromErrorString(int flag, String errorMessage) {
        Message message = new Message();
        message.what = flag;
        Bundle bundle = new Bundle();
        // An empty message is replaced by the default; a null one throws NullPointerException
        // here.
        if (!errorMessage.isEmpty()) {
            bundle.putString("errorMessage", errorMessage);
        } else {
            bundle.putString("errorMessage", defaultErrorMessage);
        }
        message.setData(bundle);
        
        return message;
    }
}
