/*
 * Stand-in for the show/hide password field library (not served by any registry): an EditText with
 * a lock icon at its end; a touch on the icon shows or hides the password.
 */
package us.gigigogreenlabs.passwordedittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ShowHidePasswordView extends AppCompatEditText {

    private int lockOnResource;
    private int lockOffResource;
    private boolean visible;

    public ShowHidePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /** The icons for a hidden (lock on) and a shown (lock off) password. */
    public void setImageResourceForLock(int lockOn, int lockOff) {
        lockOnResource = lockOn;
        lockOffResource = lockOff;
        showLock();
    }

    private void showLock() {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, visible ? lockOffResource : lockOnResource, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable lock = getCompoundDrawables()[2];
        if (lock != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - lock.getIntrinsicWidth()) {
            visible = !visible;
            int selection = getSelectionEnd();
            setInputType(InputType.TYPE_CLASS_TEXT | (visible
                    ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
            setSelection(Math.max(selection, 0));
            showLock();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
