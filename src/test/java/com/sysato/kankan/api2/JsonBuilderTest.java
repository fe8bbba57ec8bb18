/*
 * Checks that JsonBuilder drops empty entries and lets a repeated name keep its last value.
 */
package com.sysato.kankan.api2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonBuilderTest {

    @Test
    public void dropsEntriesWithoutNameOrValueAndKeepsTheLastOfARepeatedName() {
        String json = JsonBuilder.create()
                .putInt("", 1)
                .putString("empty", "")
                .putString("name", null)
                .putLong("id", 7L)
                .putInt("page", 1)
                .putInt("page", 2)
                .toJsonString();
        // Of six puts only id and page remain: the empty name, the empty string and the null
        // string are dropped, and page 2 replaces page 1.
        assertEquals("{\"id\":7,\"page\":2}", json);
    }
}
