/*
 * Checks two things. Every picture uri in Constants must name a raw resource that decodes as a
 * PNG. IMAGESA and IMAGES_ID must list the same pictures in the same order.
 */
package com.landetia.apps.makeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {
    @Test
    public void everyPictureIdIsADecodableBitmap() {
        String[][] arrays = {Constants.IMAGESA, Constants.BROWN, Constants.BLUE, Constants.GREEN, Constants.HAZAL,
                Constants.lips, Constants.hwajeb, Constants.IMAGES[0], Constants.IMAGES[1], Constants.IMAGES[2],
                Constants.IMAGES[3], Constants.IMAGES[4]};
        for (String[] array : arrays) {
            for (String uri : array) {
                assertDecodable(Integer.parseInt(uri.substring("drawable://".length())));
            }
        }
        assertEquals(Constants.IMAGESA.length, Constants.IMAGES_ID.length);
        for (int i = 0; i < Constants.IMAGES_ID.length; i++) {
            assertDecodable(Constants.IMAGES_ID[i]);
            // The pairing check ties each uri to the id at the same index, not just to some id in
            // the array.
            assertEquals(Constants.IMAGESA[i], "drawable://" + Constants.IMAGES_ID[i]);
        }
    }

    private static void assertDecodable(int id) {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Passing options makes decodeStream fill outMimeType. A null bitmap means the resource is
        // not a decodable image, and an unknown id throws Resources.NotFoundException from
        // openRawResource.
        assertNotNull(BitmapFactory.decodeStream(resources.openRawResource(id), null, options));
        assertEquals("drawable " + id, "image/png", options.outMimeType);
    }
}
