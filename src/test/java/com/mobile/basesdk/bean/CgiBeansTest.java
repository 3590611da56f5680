/*
 * Checks that XStream turns device CGI XML into the bean classes and writes them back. The parser
 * is set up the same way before every test: the bean package is allowed, the annotations of four
 * root classes are processed, and unknown elements are skipped. Each test parses a literal XML
 * string and asserts the getters. It then either serializes with toXML and inspects the text, or
 * runs roundTrip to show the written XML reads back the same. The edge cases are missing or
 * malformed text, which the PIR helpers turn into zero, and empty or absent elements, which stay
 * null.
 */
package com.mobile.basesdk.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.thoughtworks.xstream.XStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Device CGI XML read into the beans and written back, as the SDK's XStream parser does it. */
@RunWith(RobolectricTestRunner.class)
public class CgiBeansTest {
    /**
     * A new parser is built in setUp for each test, so permissions and processed annotations start
     * the same in every test.
     */
    private XStream xs;

    @Before
    public void setUp() {
        xs = new XStream();
        // The double-star wildcard admits every class under the bean package, including nested
        // ones such as AlarmRecordTime, so XStream's type permissions let fromXML build them.
        xs.allowTypesByWildcard(new String[]{"com.mobile.basesdk.bean.**"});
        // The annotations on these classes are what let root tags such as Pir, OneKeyUndefend,
        // StreamingChannel and ReportParameter resolve to the right bean.
        xs.processAnnotations(new Class[]{CGIDevicePirParamBean.class, CGIResponseOneKeyUndefend.class,
                CGIStreamingChannel.class, ReportParameter.class});
        // Elements that have no matching field are skipped, so fromXML does not fail with a
        // conversion error.
        xs.ignoreUnknownElements();
    }

    /**
     * Serializes the bean and parses it back with the same configured parser. The unchecked cast
     * lets the caller assign the result to the bean type it expects, so a wrong type only fails at
     * that assignment.
     */
    private <T> T roundTrip(Object bean) {
        return (T) xs.fromXML(xs.toXML(bean));
    }

    @Test
    public void pirReadsRangeAttributeAndTextAndWritesThemBack() {
        // The range attribute and the text of wakeupalarmworktime go into one AlarmRecordTime
        // holder. The helpers split "10~60" at the tilde into start 10 and end 60, and parse the
        // text into 30.
        CGIDevicePirParamBean pir = (CGIDevicePirParamBean) xs.fromXML("<Pir><distance>3</distance><silenttime>20</silenttime>"
                + "<wakeupalarmworktime range=\"10~60\">30</wakeupalarmworktime><model>x</model></Pir>");
        assertEquals(3, pir.getDistance());
        assertEquals(20, pir.getSilenttime());
        assertEquals(30, pir.getAlarmRecordTimeInteger());
        assertEquals(10, pir.getAlarmRecordTimeStart());
        assertEquals(60, pir.getAlarmRecordTimeEnd());

        // Only the text changes here, so the written element must still carry range 10~60, now
        // with the value 45.
        pir.setAlarmRecordTimeInteger(45);
        String xml = xs.toXML(pir);
        assertTrue(xml, xml.contains("<wakeupalarmworktime range=\"10~60\">45</wakeupalarmworktime>"));
        CGIDevicePirParamBean back = roundTrip(pir);
        assertEquals(45, back.getAlarmRecordTimeInteger());
        assertEquals("10~60", back.getAlarmRecordTime().getRange());
    }

    @Test
    public void pirHelpersGiveZeroOnMissingOrBadText() {
        // A new bean has no AlarmRecordTime holder, so all three helpers fall back to zero instead
        // of throwing.
        CGIDevicePirParamBean pir = new CGIDevicePirParamBean();
        assertEquals(0, pir.getAlarmRecordTimeInteger());
        assertEquals(0, pir.getAlarmRecordTimeStart());
        assertEquals(0, pir.getAlarmRecordTimeEnd());
        // no holder yet: setting the time makes one
        pir.setAlarmRecordTimeInteger(5);
        assertEquals(5, pir.getAlarmRecordTimeInteger());

        // Each row is text, range, expected time, start and end. Letters parse to 0. A range with
        // no tilde, "10", gives start 10 and end 0. "5~" gives start 5 and end 0, and "~9" gives
        // start 0 and end 9.
        String[][] cases = {{"abc", "x~y", "0", "0", "0"}, {"", "10", "0", "10", "0"}, {"7", "~", "7", "0", "0"},
                {"12", "5~", "12", "5", "0"}, {"1", "~9", "1", "0", "9"}};
        for (String[] c : cases) {
            CGIDevicePirParamBean.AlarmRecordTime t = new CGIDevicePirParamBean.AlarmRecordTime();
            t.setWakeupalarmworktime(c[0]);
            t.setRange(c[1]);
            pir.setAlarmRecordTime(t);
            // The range string is the assertion message, so a failing row names itself.
            assertEquals(c[1], Integer.parseInt(c[2]), pir.getAlarmRecordTimeInteger());
            assertEquals(c[1], Integer.parseInt(c[3]), pir.getAlarmRecordTimeStart());
            assertEquals(c[1], Integer.parseInt(c[4]), pir.getAlarmRecordTimeEnd());
        }
    }

    @Test
    public void oneKeyUndefendReadsNestedItemsAndTimeBlocks() {
        CGIResponseOneKeyUndefend r = (CGIResponseOneKeyUndefend) xs.fromXML("<OneKeyUndefend>"
                + "<Undefend><undefendMode>2</undefendMode></Undefend>"
                + "<PeriodList><TimeBlockList>"
                + "<TimeBlock><dayOfWeek>1</dayOfWeek><beginTime>08:00:00</beginTime><endTime>18:00:00</endTime></TimeBlock>"
                + "<TimeBlock><dayOfWeek>7</dayOfWeek><beginTime>00:00:00</beginTime><endTime>23:59:59</endTime></TimeBlock>"
                + "</TimeBlockList></PeriodList>"
                + "<IPCLinkageItem><soundEnable>true</soundEnable><recordEnable>TRUE</recordEnable><emailEnable>1</emailEnable>"
                + "<smartLightEnable>true</smartLightEnable></IPCLinkageItem>"
                + "<LinkageItem><emailEnable>true</emailEnable><appEnable>true</appEnable><chnList>1,3</chnList></LinkageItem>"
                + "</OneKeyUndefend>");
        assertEquals(2, r.getUndefend().getUndefendMode());
        assertEquals(2, r.getPeriodList().getTimeBlockList().size());
        CGITimeBlock b = r.getPeriodList().getTimeBlockList().get(1);
        assertEquals(7, b.getDayOfWeek());
        assertEquals("23:59:59", b.getEndTime());
        CGIResponseOneKeyUndefend.IPCLinkageItem ipc = r.getIpcLinkageItem();
        assertTrue(ipc.isSoundEnable() && ipc.isRecordEnable() && ipc.isSmartLightEnable());
        // XStream reads only "true" as true: the IPC email flag sent as "1" stays false, apart from LinkageItem's
        assertFalse(ipc.isEmailEnable());
        assertTrue(r.getLinkageItem().isEmailEnable());
        // LinkageItem has no recordEnable element, so the flag keeps the boolean default of false.
        assertFalse(r.getLinkageItem().isRecordEnable());
        assertEquals("1,3", r.getLinkageItem().getChnList());

        CGIResponseOneKeyUndefend back = roundTrip(r);
        assertEquals("08:00:00", back.getPeriodList().getTimeBlockList().get(0).getBeginTime());
        assertTrue(back.getIpcLinkageItem().isSmartLightEnable());
        assertEquals("1,3", back.getLinkageItem().getChnList());
        String xml = xs.toXML(r);
        // Pins the written layout: TimeBlock entries sit inside a TimeBlockList element, and the
        // pretty printer indents two spaces per level, giving six spaces at this depth.
        assertTrue(xml, xml.contains("<TimeBlockList>\n      <TimeBlock>"));

        // An empty PeriodList element still yields a PeriodList object, but its list stays null,
        // and the absent Undefend element stays null too, so callers have to null-check both.
        CGIResponseOneKeyUndefend bare = (CGIResponseOneKeyUndefend) xs.fromXML("<OneKeyUndefend><PeriodList/></OneKeyUndefend>");
        assertNull(bare.getUndefend());
        assertNull(bare.getPeriodList().getTimeBlockList());
    }

    @Test
    public void streamingChannelAndReportParameterRoundTrip() {
        CGIStreamingChannel ch = (CGIStreamingChannel) xs.fromXML("<StreamingChannel><id>101</id>"
                + "<eventTemplateEnable>true</eventTemplateEnable><channelName>Gate</channelName>"
                + "<Video><videoResolutionWidth>1920</videoResolutionWidth><videoResolutionHeight>1080</videoResolutionHeight></Video>"
                + "</StreamingChannel>");
        CGIStreamingChannel chBack = roundTrip(ch);
        assertTrue(chBack.isEventTemplateEnable());
        assertEquals("Gate", chBack.getChannelName());
        assertEquals(1920, chBack.getVideo().getVideoResolutionWidth());
        assertEquals(1080, chBack.getVideo().getVideoResolutionHeight());
        // toString is checked only by its prefix, so the format of the Video part is left open.
        assertTrue(ch.toString().startsWith("CGIStreamingChannel{eventTemplateEnable=true, channelName='Gate', video="));

        ReportParameter p = (ReportParameter) xs.fromXML("<ReportParameter><chn>2</chn><retstate>1</retstate>"
                + "<lang>en</lang><packageinfo>fw-1.2</packageinfo></ReportParameter>");
        ReportParameter pBack = roundTrip(p);
        assertEquals(2, pBack.getChn());
        assertEquals(1, pBack.getRetstate());
        assertEquals("en", pBack.getLang());
        assertEquals("fw-1.2", pBack.getPackageinfo());
        // When the chn element is missing, the int stays at its default of 0.
        assertEquals(0, ((ReportParameter) xs.fromXML("<ReportParameter><lang>cn</lang></ReportParameter>")).getChn());
    }
}
