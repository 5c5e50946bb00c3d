package com.ellarix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellarix.dbHelper.Databasehelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class BulletinTest {

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static int unreadMarks(ListView list) {
		int marked = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getView(i, null, list).findViewById(R.id.img).getVisibility() == View.VISIBLE) {
				marked++;
			}
		}
		return marked;
	}

	@Test
	public void unreadBulletinsAreCountedShownAndMarkedRead() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
		File picture = File.createTempFile("section", ".png");
		picture.deleteOnExit();
		try (InputStream in = home.getAssets().open("DiseaseImages/yr2.png")) {
			Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		Databasehelper db = new Databasehelper(home);
		db.InsertBullet("7", "01/12/2026", "Rust alert", "Yellow rust seen early.", "http://bulletins.example/7",
				Message_Activity.UNREAD, "Where", "Eastern counties", picture.toURI().toString(), "", "", "", "", "", "");
		db.InsertBullet("8", "05/12/2026", "Mildew watch", "Dense crops at risk.", "http://bulletins.example/8",
				Message_Activity.UNREAD, "", "", "", "", "", "", "", "", "");
		db.InsertBullet("9", "08/12/2026", "Spray window", "Dry days ahead.", "http://bulletins.example/9",
				Message_Activity.READ, "", "", "", "", "", "", "", "", "");
		// An id already stored is not stored again.
		db.InsertBullet("7", "09/12/2026", "Changed", "Changed", "http://changed.example", Message_Activity.READ,
				"", "", "", "", "", "", "", "", "");

		Message_Activity bulletins = Robolectric.buildActivity(Message_Activity.class).setup().get();
		ListView list = (ListView) bulletins.findViewById(R.id.list);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(2, unreadMarks(list));
		assertEquals("2", text(bulletins, R.id.txt_badge));

		list.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Rust alert", text(bulletins, R.id.txt_title));
		assertEquals("Yellow rust seen early.", text(bulletins, R.id.txt_msg));
		assertEquals("01/12/2026", text(bulletins, R.id.txt_date));
		assertEquals("Where", text(bulletins, R.id.txt_title1));
		assertEquals("Eastern counties", text(bulletins, R.id.txt_body1));
		ImageView image = (ImageView) bulletins.findViewById(R.id.img_first);
		assertEquals(130, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertEquals(View.GONE, bulletins.findViewById(R.id.v2).getVisibility());
		assertEquals(View.GONE, bulletins.findViewById(R.id.v3).getVisibility());
		assertEquals("1", text(bulletins, R.id.txt_badge));

		bulletins.findViewById(R.id.btn_url).performClick();
		Intent link = shadowOf(bulletins).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://bulletins.example/7", link.getDataString());

		bulletins.findViewById(R.id.btn_back).performClick();
		list = (ListView) bulletins.findViewById(R.id.list);
		assertEquals(1, unreadMarks(list));
		assertEquals("1", text(bulletins, R.id.txt_badge));
		assertEquals("1", text(Robolectric.buildActivity(Activity_Dialog.class).setup().get(), R.id.txt_badge));

		// Opening a bulletin already read leaves the count as it is.
		list.performItemClick(null, 2, 0);
		assertEquals("Spray window", text(bulletins, R.id.txt_title));
		assertEquals("1", text(bulletins, R.id.txt_badge));

		// An id with no bulletin has no data and no flag.
		assertEquals(0, db.DisplayMsgData("99").size());
		assertEquals("", db.getFlag("99"));
	}
}
