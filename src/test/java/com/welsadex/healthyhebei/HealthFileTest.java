/*
 * Opens the health file from its My tab row through EvaluateTest.openFromMy. It edits height in
 * the number editor and marriage in the label editor, handing each editor's result back to the
 * file screen. A second MyHealthyFileActivity built at the end loads from the stub server again,
 * so the new values are checked as stored and not only as shown. FreshServerTest restarts the
 * server first, so the starting values are the same every run.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welsadex.healthyhebei.ui.my.MyHealthyFileActivity;
import com.welsadex.healthyhebei.ui.my.SetEditableFileActivity;
import com.welsadex.healthyhebei.ui.my.SetMixedFileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The health file: height through the number editor, marriage through the label editor, both
 * read back from the server.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HealthFileTest extends FreshServerTest {

    private static String text(Activity a, int id) {
        return AccountSteps.text(a, id);
    }

    /** Clicks next on the editor and hands its result back to the file screen. */
    private static void save(MyHealthyFileActivity file, Activity editor) throws Exception {
        // The editor must finish before its result can be handed back, so the order is click,
        // wait, return.
        UserSteps.click(editor, R.id.tv_next_step);
        UserSteps.waitFor(editor::isFinishing);
        UserSteps.returnResult(file, editor);
    }

    @Test
    public void heightAndMarriageAreSavedAndReadBack() throws Exception {
        MyHealthyFileActivity file = EvaluateTest.openFromMy(R.id.rl_my_healthy_file, MyHealthyFileActivity.class);
        // The file screen shows the height with a CM suffix, while the editor holds the bare
        // number 172.
        UserSteps.waitFor(() -> "172CM".equals(text(file, R.id.tv_height)));
        assertEquals("张三", text(file, R.id.tv_name));
        assertEquals("已婚", text(file, R.id.tv_marry));
        Screens.draw(file, "healthy_file");

        UserSteps.click(file, R.id.rl_height);
        SetEditableFileActivity height = UserSteps.openStarted(file, SetEditableFileActivity.class);
        EditText value = (EditText) height.findViewById(R.id.et_description);
        assertEquals("172", value.getText().toString());
        value.setText("175");
        save(file, height);
        // Right after the result comes back, the field shows the bare 175. The CM suffix appears
        // only on the fresh load at the end.
        assertEquals("175", text(file, R.id.tv_height));

        UserSteps.click(file, R.id.rl_marry);
        SetMixedFileActivity marriage = UserSteps.openStarted(file, SetMixedFileActivity.class);
        ((EditText) marriage.findViewById(R.id.et_description)).setText("");
        ViewGroup labels = (ViewGroup) marriage.findViewById(R.id.fl_label_container);
        assertEquals(4, labels.getChildCount());
        UserSteps.clickText(labels, "离异");
        Screens.draw(marriage, "healthy_file_marriage");
        save(file, marriage);
        assertEquals("离异", text(file, R.id.tv_marry));

        // A new instance reads everything from the server. The weight, which was never edited,
        // keeps its 68KG.
        MyHealthyFileActivity again = Robolectric.buildActivity(MyHealthyFileActivity.class).setup().get();
        UserSteps.waitFor(() -> "175CM".equals(text(again, R.id.tv_height)));
        assertEquals("离异", text(again, R.id.tv_marry));
        assertEquals("68KG", text(again, R.id.tv_weight));
    }
}
