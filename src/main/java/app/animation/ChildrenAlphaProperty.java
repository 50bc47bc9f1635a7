/*
 * Exposes a float "childrenAlpha" property on a ViewGroup for use with property animators. set
 * stores the value in a view tag and applies it as the alpha of each current child, and get reads
 * that tag back, giving 1.0 when nothing has been stored.
 */
package app.animation;

import android.util.Property;
import android.view.ViewGroup;

import com.ralrelix.fifteenpuzzlegame.R;

public final class ChildrenAlphaProperty extends Property {
    public static final ChildrenAlphaProperty INSTANCE = new ChildrenAlphaProperty();

    public ChildrenAlphaProperty() {
        super(Float.class, "childrenAlpha");
    }

    @Override // android.util.Property
    public final Object get(Object object) {
        ViewGroup viewGroup = (ViewGroup) object;
        Float f = (Float) viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
        return f != null ? f : Float.valueOf(1.0f);
    }

    @Override // android.util.Property
    public final void set(Object object, Object object2) {
        ViewGroup viewGroup = (ViewGroup) object;
        float floatValue = ((Float) object2).floatValue();
        // get reports the tag, not any child's alpha, and only children present during this call
        // are changed.
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, Float.valueOf(floatValue));
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setAlpha(floatValue);
        }
    }
}
