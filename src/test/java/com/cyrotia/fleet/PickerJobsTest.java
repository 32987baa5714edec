/*
 * Drives a picture upload that a web page starts through its JavaScript bridge. The page's call
 * opens a choice dialog. The album option, once its permission is granted, starts
 * SinglePickActivity over two gallery photos. The picked photo goes to the system crop screen,
 * whose output the test writes itself. The uploaded result reaches the page as a URL, which the
 * test downloads to compare bytes and then passes to the page to open the picture viewer.
 */
package com.cyrotia.fleet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyrotia.fleet.picker.SinglePickActivity;
import com.cyrotia.fleet.picturegallery.PictureViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Set;

/** A page's picture upload through the album picker, the crop and the temp file provider; the viewer. */
@RunWith(RobolectricTestRunner.class)
public class PickerJobsTest {

    /**
     * Encodes a blank bitmap, size pixels square, as a JPEG at quality 90; jpeg(8) feeds the
     * gallery and jpeg(4) the crop, so the uploaded bytes can be told from the photo's.
     */
    private static byte[] jpeg(int size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A photo the user took earlier: a file in the gallery. */
    private static File photo(String name) throws Exception {
        // Files go in the app's external DCIM folder and are registered through AppHost.addImage
        // so the picker's gallery can list them.
        File file = new File(AppHost.app().getExternalFilesDir("DCIM"), name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(jpeg(8));
        }
        AppHost.addImage(file);
        return file;
    }

    @Test
    public void aPagesPictureGoesThroughAlbumAndCropToTheServerAndShowsInTheViewer() throws Exception {
        AppHost.startServer();
        photo("older.jpg");
        // Made after older.jpg; the crop check below expects grid position 0 to be this newest
        // photo.
        File newest = photo("newest.jpg");
        Activity home = AppHost.login("13800000001", "123456");
        ((ViewGroup) home.findViewById(R.id.main_tab)).getChildAt(3).performClick();
        AppHost.run(100);
        home.findViewById(R.id.about).performClick();
        Activity web = AppHost.next();
        WebView page = web.findViewById(R.id.load_web_wv);

        // Calls gozoom_jsapi on the AndroidAPI bridge object as page script would, asking for
        // gozoom_upload_pic with onOk and onFail as the callback names.
        AppHost.pageCalls(page, "AndroidAPI", "gozoom_jsapi",
                "{\"type\":\"gozoom_upload_pic\",\"params\":{},\"success\":\"onOk\",\"fail\":\"onFail\"}");
        // Picks the album entry in the dialog; AppHost.allow then grants the permission the web
        // activity asks for.
        AppHost.click(AppHost.dialog(), AppHost.app().getString(R.string.album));
        AppHost.allow(web);
        // Threads alive before the picker opens, so its loader's pool threads can be told apart
        // later.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Activity picker = AppHost.next();
        assertTrue(picker instanceof SinglePickActivity);
        AppHost.run(100);
        RecyclerView grid = picker.findViewById(R.id.id_singlepic_recyclerview);
        // The grid holds exactly the two photos made above.
        assertEquals(2, grid.getAdapter().getItemCount());
        // Tapping the first photo picks it and finishes the picker.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.singlephoto_wall_item_photo).performClick();
        assertTrue(picker.isFinishing());
        // The closed picker's photo loader keeps no threads once they are idle.
        AppHost.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> !before.contains(t) && t.getName().startsWith("pool-")));
        // Hands the picker's result back to the web activity, which goes on to the crop.
        AppHost.result(picker, web);

        // The system's crop screen gets the newest photo and writes its square to the output the app named.
        ShadowActivity.IntentForResult crop;
        // Takes started activities in order until the one with the crop action.
        do {
            crop = shadowOf(web).getNextStartedActivityForResult();
        } while (!"com.android.camera.action.CROP".equals(crop.intent.getAction()));
        assertEquals(Uri.fromFile(newest), crop.intent.getData());
        byte[] square = jpeg(4);
        // Writes the cropped bytes to the content URI named in the intent's EXTRA_OUTPUT, as the
        // crop screen would.
        try (OutputStream out = AppHost.app().getContentResolver().openOutputStream(
                (Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(square);
        }
        // A RESULT_OK reply makes the app upload the output file and answer the page.
        shadowOf(web).receiveResult(crop.intent, Activity.RESULT_OK, null);
        AppHost.waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript: onOk("));
        // The page's script gets the stand-in's URL of the file (a JS string, "/" written as "\/").
        String url = shadowOf(page).getLastLoadedUrl().replaceAll("^javascript: onOk\\(\"(.*)\"\\);$", "$1")
                .replace("\\/", "/");
        // Downloading the URL and comparing bytes checks that the cropped file, not the gallery
        // photo, was uploaded.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(square, in.readAllBytes());
        }

        AppHost.pageOpens(page, "appcall://photos?urls=" + URLEncoder.encode(url, "UTF-8"));
        Activity viewer = AppHost.next();
        assertTrue(viewer instanceof PictureViewActivity);
        AppHost.waitFor(() -> viewer.findViewById(R.id.photo_view).getVisibility() == View.VISIBLE);
        // A tap on the mask view closes the viewer.
        viewer.findViewById(R.id.click_mask_view).performClick();
        assertTrue(viewer.isFinishing());
    }
}
