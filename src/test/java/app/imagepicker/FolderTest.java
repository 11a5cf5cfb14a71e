/*
 * Checks that Folder.addImage keeps an image only when it is non-null and its file exists on disk,
 * and that the image list stays null until the first such image arrives.
 */
package app.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.donkingliang.imageselector.entry.Image;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void keepsOnlyImagesWhoseFilesExist() throws Exception {
        Folder folder = new Folder("Camera");
        folder.addImage(null);
        // The path points into the temporary root, but no file is created there, so this image
        // must be dropped.
        folder.addImage(new Image(new File(tmp.getRoot(), "gone.jpg").getPath()));
        assertNull(folder.getImages());
        Image present = new Image(tmp.newFile("a.jpg").getPath());
        folder.addImage(present);
        assertEquals(1, folder.getImages().size());
        assertEquals(present, folder.getImages().get(0));
    }
}
