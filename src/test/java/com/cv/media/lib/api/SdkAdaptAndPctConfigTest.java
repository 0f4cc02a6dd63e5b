/*
 * Checks two readers. With an explicit null under the converter-factory key, SdkAdaptList and
 * SdkAdaptSingle return types are still filled from the JSON body. PctRemoteConfig and
 * PctLocalConfig, parsed by the shared Gson, expose their JSON keys through their getters.
 */
package com.cv.media.lib.api;

import com.cv.media.lib.api.TestBackEnd.HostSwitch;
import com.cv.media.lib.api.TestBackEnd.Item;
import com.cv.media.lib.api.TestBackEnd.ItemApi;
import com.cv.media.lib.api.pct.PctLocalConfig;
import com.cv.media.lib.api.pct.PctRemoteConfig;
import com.cv.media.lib.common_utils.utils.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static com.cv.media.lib.api.TestBackEnd.configuration;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SdkAdaptAndPctConfigTest {

    @Test
    public void withoutConverterSdkAdaptTypesAreReadFromTheBody() throws Exception {
        MockWebServer server = TestBackEnd.startServer();
        server.enqueue(new MockResponse().setBody("[{\"name\":\"a\",\"count\":1},{\"name\":\"b\",\"count\":2}]"));
        server.enqueue(new MockResponse().setBody("{\"name\":\"c\",\"count\":3}"));
        Map<String, Object> configuration = configuration(new HostSwitch(server));
        // The key is present with a null value rather than missing, and the SdkAdapt types must
        // still be read from the body.
        configuration.put(NetworkService.KEY_OKHTTP_CONVERT_FACTORY, null);
        ItemApi api = NetworkService.createAPI(ItemApi.class, configuration);

        // list() takes the first queued response, the JSON array, so it must run before first().
        List<Item> items = api.list().execute().body().sdkAdaptList;
        Item single = api.first().execute().body().getData();
        // Shut down before the asserts, since this server is created here rather than in setUp, so
        // a failed assertion leaves no server running.
        server.shutdown();

        assertEquals(2, items.size());
        assertEquals("a", items.get(0).name);
        assertEquals(2, items.get(1).count);
        assertEquals("c", single.name);
    }

    @Test
    public void pctConfigsAreReadByTheirKeys() {
        // The remote config uses short keys. The asserts below map a to isPctEnable, b to
        // getNavigators, c to getConnectWaitTime, j to getBlacklist, m to getPctEnableVersionMap
        // and z to isEnableInit.
        PctRemoteConfig remote = GsonUtil.getGson().fromJson("{\"a\":false,\"b\":[\"nav.test\"],\"c\":300,"
                + "\"j\":[\"bad.test\"],\"m\":{\"1.2\":true},\"z\":false}", PctRemoteConfig.class);
        // The local config keys are the getter names without the get prefix.
        PctLocalConfig local = GsonUtil.getGson().fromJson("{\"custom_app_pct_package_name\":\"pkg\","
                + "\"custom_app_pct_navigators\":[\"nav.test\"],\"custom_app_pct_sid_servers\":{\"sid\":\"sid.test\"},"
                + "\"custom_app_pct_black_list\":[\"bad.test\"]}", PctLocalConfig.class);

        assertFalse(remote.isPctEnable());
        assertArrayEquals(new String[]{"nav.test"}, remote.getNavigators());
        assertEquals(300, remote.getConnectWaitTime());
        // The JSON array for j comes back as a set.
        assertEquals(Collections.singleton("bad.test"), remote.getBlacklist());
        assertEquals(Collections.singletonMap("1.2", true), remote.getPctEnableVersionMap());
        assertFalse(remote.isEnableInit());
        // absent keys keep their defaults
        assertEquals(-1, remote.getReadTimeout());
        assertTrue(remote.isStartEngine());
        assertEquals("local", remote.getCfgFrom());

        assertEquals("pkg", local.getCustom_app_pct_package_name());
        assertArrayEquals(new String[]{"nav.test"}, local.getCustom_app_pct_navigators());
        // sid_servers is read from a JSON object into a map keyed by name.
        assertEquals("sid.test", local.getCustom_app_pct_sid_servers().get("sid"));
        assertEquals(Collections.singleton("bad.test"), local.getCustom_app_pct_black_list());
    }
}
