/*
 * Follows a photo from capture to preview. The question-editing screen's grid opens a camera
 * intent, and a camera result built in the test is fed back with a 40x30 bitmap, so the grid then
 * holds one picked photo in Bimp.tempSelectBitmap. Tapping that cell starts the gallery screen,
 * which is built from the same intent and must show the photo as page 1/1 at its 40-pixel width.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.util.Bimp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest extends AppTest {

    @Test
    public void tappingAPickedPhotoPreviewsIt() {
        signIn();
        QuizAlterActivity quiz = Robolectric.buildActivity(QuizAlterActivity.class).setup().get();
        GridView photos = (GridView) quiz.findViewById(R.id.ui_quiz_alter_photoGridView);
        // Position 0 is the add cell only while nothing is picked; after the result below,
        // position 0 is the photo itself, which is why the same click is repeated.
        photos.performItemClick(null, 0, 0); // the "add" cell
        quiz.findViewById(R.id.takePhotoBtn).performClick();
        Intent camera = shadowOf(quiz).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // receiveResult delivers the camera's answer to the activity's result handler; the bitmap
        // under the "data" extra is the thumbnail form a camera returns when no output file is
        // requested.
        shadowOf(quiz).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The selection is read through the class, so it is static state that both the question
        // screen and the gallery screen see.
        assertEquals(1, Bimp.tempSelectBitmap.size());

        photos.performItemClick(null, 0, 0); // the picked photo
        Intent preview = shadowOf(quiz).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), preview.getComponent().getClassName());
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, preview).setup().get();
        // Idling the main looper runs posted work, such as the pager's first layout, before the
        // page counter and the child views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/1", text(gallery, R.id.ui_gallery_text));
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.ui_gallery_viewPager);
        ImageView shown = (ImageView) pager.getChildAt(0).findViewById(R.id.detail_imageview);
        assertEquals(40, shown.getDrawable().getIntrinsicWidth());
        // The application's first broadcast in this test must carry this action string.
        assertEquals("data.broadcast.action", shadowOf(gallery.getApplication()).getBroadcastIntents().get(0).getAction());
    }
}
