package com.lanrilia.voice2text3;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ids the code names by number resolve to the resources it means. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePinsTest {

    @Test
    public void pinnedNumbersNameTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Object[][] pins = {
                {2131296862, "id/tab_items_container"}, {2131297012, "id/tv_title"},
                {2131296970, "id/tv_date"}, {2131296761, "id/regist_tv_submit"},
                {2131755101, "string/form_transform"}, {2131755279, "string/start_change_speed"},
                {2131755280, "string/start_compress"}, {2131230834, "drawable/bg_conner7_e5ad8f"},
                {2131230835, "drawable/bg_conner7_fbf4ec"},
        };
        for (Object[] pin : pins) {
            int id = (Integer) pin[0];
            assertEquals(pin[1], res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
        }
    }
}
