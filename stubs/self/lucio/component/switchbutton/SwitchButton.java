// Replacement for the maker's switch button (not served by any registry): the framework's
// Switch, a CompoundButton whose checked state toggles on a tap.
package self.lucio.component.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
