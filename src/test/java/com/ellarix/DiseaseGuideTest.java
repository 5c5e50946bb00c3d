package com.ellarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellarix.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class DiseaseGuideTest {
	private Activity_Home home;

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		home = Robolectric.buildActivity(Activity_Home.class).setup().get();
	}

	/** Starts the screen that the activity asked for, as the system would. */
	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T started = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return started;
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private Activity_SearchResult search(String word) {
		EditText search = (EditText) home.findViewById(R.id.home_edt_search);
		search.setText(word);
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return next(home, Activity_SearchResult.class);
	}

	@Test
	public void searchListsTheDiseasesThatHoldTheWord() {
		Activity_SearchResult result = search("stripes");
		ViewGroup rows = (ViewGroup) result.findViewById(R.id.sch_lin_lyt);
		assertEquals(1, rows.getChildCount());
		assertEquals("Yellow rust", text(rows.getChildAt(0).findViewById(R.id.lyt_sch_txt_name)));

		rows.getChildAt(0).findViewById(R.id.lyt_sch_btn_info).performClick();
		assertEquals("Yellow rust", text(next(result, Activity_CerealView.class).findViewById(R.id.cv_txt_title)));
	}

	@Test
	public void aWordFoundNowhereShowsResultNotFound() {
		Activity_SearchResult result = search("zebra");
		assertEquals(View.VISIBLE, result.findViewById(R.id.sch_lin_notfound).getVisibility());
		assertEquals("Result not found", text(result.findViewById(R.id.textView4)));
	}

	private Activity_Dialog browse(int button) {
		home.findViewById(button).performClick();
		return next(home, Activity_Dialog.class);
	}

	private static String[] rows(ListView list) {
		String[] rows = new String[list.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = list.getAdapter().getItem(i).toString();
		}
		return rows;
	}

	@Test
	public void browsingListsEveryDiseaseAndOpensTheOnePicked() {
		Activity_Dialog byName = browse(R.id.home_btn_commonname);
		ListView list = (ListView) byName.findViewById(R.id.dialog_listView);
		assertEquals("[Crown rust, Powdery mildew, Septoria tritici blotch, Take-all, Yellow rust]",
				java.util.Arrays.toString(rows(list)));
		list.performItemClick(null, 3, 0);
		assertEquals("Take-all", text(next(byName, Activity_CerealView.class).findViewById(R.id.cv_txt_title)));

		Activity_Dialog byPathogen = browse(R.id.home_btn_pathogen);
		list = (ListView) byPathogen.findViewById(R.id.dialog_listView);
		assertEquals("[Blumeria graminis, Gaeumannomyces tritici, Puccinia coronata, Puccinia striiformis,"
				+ " Zymoseptoria tritici]", java.util.Arrays.toString(rows(list)));
		list.performItemClick(null, 3, 0);
		assertEquals("Yellow rust", text(next(byPathogen, Activity_CerealView.class).findViewById(R.id.cv_txt_title)));

		byPathogen.findViewById(R.id.lin_weather).performClick();
		assertEquals(Weather_Activity.class.getName(),
				shadowOf(byPathogen).getNextStartedActivity().getComponent().getClassName());
	}

	private Activity_CerealView yellowRust() {
		Activity_Dialog byPathogen = browse(R.id.home_btn_pathogen);
		((ListView) byPathogen.findViewById(R.id.dialog_listView)).performItemClick(null, 3, 0);
		return next(byPathogen, Activity_CerealView.class);
	}

	@Test
	public void theDiseasePageShowsItsTabsHostsAndMail() {
		Activity_CerealView page = yellowRust();
		page.findViewById(R.id.cv_btn_host).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.cv_lin_hosts).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.cv_lin_gallery).getVisibility());
		assertTrue(page.findViewById(R.id.cv_btn_host).isSelected());
		assertEquals("Puccinia striiformis", text(page.findViewById(R.id.cv_h_txt_pathogen)));
		ViewGroup hosts = (ViewGroup) page.findViewById(R.id.cv_h_lin_hostslyt);
		StringBuilder checked = new StringBuilder();
		for (int i = 0; i < hosts.getChildCount(); i++) {
			View host = hosts.getChildAt(i);
			if (host.findViewById(R.id.lyt_host_img_check).getVisibility() == View.VISIBLE) {
				checked.append(text(host.findViewById(R.id.lyt_host_txt_name)));
			}
		}
		assertEquals("Wheat Barley Rye Triticale ", checked.toString());

		page.findViewById(R.id.cv_btn_symptoms).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.cv_lin_symptoms).getVisibility());
		assertTrue(text(page.findViewById(R.id.cv_s_txt_symptoms)).startsWith("Yellow pustules in stripes"));
		page.findViewById(R.id.cv_btn_importance).performClick();
		assertTrue(text(page.findViewById(R.id.cv_im_txt_importance)).startsWith("In a cool, mild season"));

		page.findViewById(R.id.cv_btn_email).performClick();
		Intent mail = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Yellow rust", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Symptoms:\n\nYellow pustules in stripes"));
	}

	private static int imageWidth(Activity screen) {
		ImageViewTouch image = (ImageViewTouch) screen.findViewById(R.id.large_img);
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void theGalleryOpensLargeImagesWithNextAndPrevious() {
		Activity_CerealView page = yellowRust();
		page.findViewById(R.id.cv_btn_gallery).performClick();
		GridView gallery = (GridView) page.findViewById(R.id.cv_gridview);
		assertEquals(3, gallery.getAdapter().getCount());
		gallery.performItemClick(gallery.getAdapter().getView(1, null, gallery), 1, 0);
		Activity_LargeImage large = next(page, Activity_LargeImage.class);
		// yr1.png, yr2.png and yr3.png are 120, 130 and 140 pixels wide.
		assertEquals(130, imageWidth(large));
		assertEquals(View.VISIBLE, large.findViewById(R.id.large_btn_previous).getVisibility());
		large.findViewById(R.id.large_btn_next).performClick();
		assertEquals(140, imageWidth(large));
		assertEquals(View.GONE, large.findViewById(R.id.large_btn_next).getVisibility());
		large.findViewById(R.id.large_btn_previous).performClick();
		large.findViewById(R.id.large_btn_previous).performClick();
		assertEquals(120, imageWidth(large));
		assertEquals(View.GONE, large.findViewById(R.id.large_btn_previous).getVisibility());
	}

	@Test
	public void theLifeCycleDiagramOpensFittedToTheScreen() {
		Activity_CerealView page = yellowRust();
		page.findViewById(R.id.cv_btn_lifecycle).performClick();
		View diagram = page.findViewById(R.id.cv_lc_imgview);
		assertEquals(View.VISIBLE, diagram.getVisibility());
		diagram.performClick();
		Activity_LifecycleImage large = next(page, Activity_LifecycleImage.class);
		assertEquals("yr_cycle.png", Constants.Image);
		assertEquals(View.GONE, large.findViewById(R.id.large_lin_nextprev).getVisibility());
		ImageViewTouch image = (ImageViewTouch) large.findViewById(R.id.large_img);
		// The 240 by 120 diagram fills the width of the view, centred in its height.
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		assertEquals(image.getWidth() / 240f, values[Matrix.MSCALE_X], 0.001);
		assertEquals((image.getHeight() - 120 * values[Matrix.MSCALE_Y]) / 2, values[Matrix.MTRANS_Y], 0.5);
		assertFalse(image.getWidth() == 0);
	}
}
