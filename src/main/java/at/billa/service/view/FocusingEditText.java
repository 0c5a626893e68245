/*
 * EditText that treats a released back key, seen before the input method handles it, as a request
 * to drop focus, then hides the soft keyboard and notifies a registered callback.
 */
package at.billa.service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class FocusingEditText extends EditText {

    private PressBackCallBack callBack;
    private InputMethodManager imm;

    public FocusingEditText(Context context) {
        super(context);
    }

    public FocusingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusingEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallBack(PressBackCallBack callBack) {
        this.callBack = callBack;
        // Fetched here so the keyboard manager is present whenever a callback is.
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP is handled, so each press fires once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
            if (callBack != null) {
                callBack.onPressBack();
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
            // Returning false leaves the back event to normal dispatch after focus is cleared.
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface PressBackCallBack {
        void onPressBack();
    }
}
