package com.cyrotia.fleet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrotia.fleet.widget.ui.FullListHorizontalButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The packed resources: the start path's layouts hold the views their injectors bind (the login
 * screen's at the ids LoginByPasActivity$$ViewInjector writes as numbers), and a list row reads
 * its attributes by index.
 */
@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    private View inflate(int layout) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    @Test
    public void launchLayoutHoldsSplashViews() {
        View root = inflate(R.layout.launch_activity);
        assertTrue(root.findViewById(R.id.launch_img) instanceof ImageView);
        assertTrue(root.findViewById(R.id.count_down) instanceof TextView);
        assertTrue(root.findViewById(R.id.load_web_wv) instanceof WebView);
        assertNotNull(root.findViewById(R.id.jump));
    }

    @Test
    public void loginLayoutHoldsInjectedViewsAtPinnedIds() {
        View root = inflate(R.layout.activity_login_by_pass);
        assertTrue(root.findViewById(R.id.login_account_edit) instanceof EditText);
        assertTrue(root.findViewById(R.id.login_password) instanceof EditText);
        assertTrue(root.findViewById(2131493077) instanceof TextView);
        assertTrue(root.findViewById(2131492931) instanceof CompoundButton);
        assertNotNull(root.findViewById(2131493076));
    }

    @Test
    public void listRowTakesTitleHintAndArrowFromItsAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titleText, "车牌号")
                .addAttribute(R.attr.hintText, "渝A12345")
                .setStyleAttribute("@style/ListRow")
                .build();
        FullListHorizontalButton row = new FullListHorizontalButton(RuntimeEnvironment.getApplication(), attrs);
        assertEquals("车牌号", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("渝A12345", row.getHintText());
        assertNotNull(row.findViewById(R.id.arrow).getBackground());
    }
}
