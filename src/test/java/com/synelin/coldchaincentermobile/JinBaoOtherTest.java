/*
 * Robolectric tests of the free-text screen for an alarm handling, opened with no intent extras
 * and no back-end. Saving with no text shows a toast and keeps the screen open. Saving with text
 * finishes with result code 1 and the text in the processText extra, while the left title button
 * finishes with RESULT_CANCELED.
 */
package com.synelin.coldchaincentermobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.synelin.coldchaincentermobile.view.JinBaoOtherActivity;
import com.synelin.coldchaincentermobile.view.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The free-text screen for an "other" alarm handling. */
@RunWith(RobolectricTestRunner.class)
public class JinBaoOtherTest {

	@Test
	public void emptyTextIsRefusedAndATextIsReturnedWithCode1() {
		JinBaoOtherActivity a = Robolectric.buildActivity(JinBaoOtherActivity.class).setup().get();
		// Nothing has been typed, so the only outcome is the toast.
		a.findViewById(R.id.jinbaoother_btn_save).performClick();
		assertEquals("报警处理内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		((EditText) a.findViewById(R.id.jinbaoother_et_content)).setText("冷库门已关闭");
		a.findViewById(R.id.jinbaoother_btn_save).performClick();
		assertTrue(a.isFinishing());
		assertEquals(1, shadowOf(a).getResultCode());
		assertEquals("冷库门已关闭", shadowOf(a).getResultIntent().getStringExtra("processText"));
	}

	@Test
	public void backReturnsNoResult() {
		JinBaoOtherActivity a = Robolectric.buildActivity(JinBaoOtherActivity.class).setup().get();
		((EditText) a.findViewById(R.id.jinbaoother_et_content)).setText("x");
		// Leaving through title_btn_left drops the typed text and sets no result intent.
		a.findViewById(R.id.title_btn_left).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
	}
}
