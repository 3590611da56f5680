/*
 * Checks how CloudConfigBean parses its product-list JSON and answers two kinds of query: whether
 * a product type is supported and which commodity id it has. The commodity query works both by
 * type number and by a Host looked up from the TDDataSDK singleton.
 */
package com.mobile.commonlibrary.common.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudConfigBeanTest {

    @Test
    public void productsFromJsonAnswerSupportAndCommodityType() {
        CloudConfigBean config = new CloudConfigBean().setAliSupport(true).setP2PProSupport(true).setP2pSupportVersionNum(3);
        config.setP2PSupportProducts("[{\"productType\":1,\"commodityTypeId\":\"c-ipc\"},"
                + "{\"productType\":5,\"commodityTypeId\":\"c-bell\"},{\"productType\":1,\"commodityTypeId\":\"c-dup\"}]");
        assertTrue(config.isSupportProduct(5));
        assertFalse(config.isSupportProduct(2));
        // Type 1 appears twice, and the first entry's commodity id is the one returned.
        assertEquals("c-ipc", config.getCommodityType(1));
        assertNull(config.getCommodityType(7));

        Host ipc = TDDataSDK.getInstance().getHostById("H0001-P2PPRO");
        Host nvr = TDDataSDK.getInstance().getHostById("H0002-NVR");
        // A Host is mapped through its product type. The NVR host has type 2, as the later list
        // shows, and this list has no entry for it. A null host gives null rather than throwing.
        assertEquals("c-ipc", config.getCommodityType(ipc));
        assertNull(config.getCommodityType(nvr));
        assertNull(config.getCommodityType((Host) null));

        // an empty value keeps the list; a new one replaces it
        config.setP2PSupportProducts("");
        assertTrue(config.isSupportProduct(5));
        config.setP2PSupportProducts("[{\"productType\":2,\"commodityTypeId\":\"c-nvr\"}]");
        assertFalse(config.isSupportProduct(5));
        assertEquals("c-nvr", config.getCommodityType(nvr));
    }

    @Test
    public void noProductListSupportsNothing() {
        CloudConfigBean config = new CloudConfigBean();
        assertFalse(config.isSupportProduct(1));
        assertNull(config.getCommodityType(1));
        // The literal text null parses to no list, so every query still answers unsupported or
        // null.
        config.setP2PSupportProducts("null");
        assertFalse(config.isSupportProduct(1));
        assertNull(config.getCommodityType(TDDataSDK.getInstance().getHostById("H0001-P2PPRO")));
    }
}
