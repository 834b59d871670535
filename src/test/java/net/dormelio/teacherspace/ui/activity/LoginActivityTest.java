package net.dormelio.teacherspace.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.TextView;

import net.dormelio.teacherspace.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void opensWithAccountPasswordAndSchoolFields() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = (EditText) activity.findViewById(R.id.user_et);
        EditText password = (EditText) activity.findViewById(R.id.password_et);
        TextView school = (TextView) activity.findViewById(R.id.school_name);
        assertNotNull(user);
        assertNotNull(password);
        assertEquals("", school.getText().toString());
        assertNotNull(activity.findViewById(R.id.login_btn));
    }
}
