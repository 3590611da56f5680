/*
 * Binds a StreamingChannel XML element through XStream, holding a channel name, an event-template
 * flag and a nested Video element with the resolution. Fields without an alias use their Java
 * field names as element names.
 */
package com.mobile.basesdk.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("StreamingChannel")
public class CGIStreamingChannel {

    private boolean eventTemplateEnable;

    public boolean isEventTemplateEnable() {
        return eventTemplateEnable;
    }

    public void setEventTemplateEnable(boolean eventTemplateEnable) {
        this.eventTemplateEnable = eventTemplateEnable;
    }

    private String channelName;


    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    @XStreamAlias("Video")
    private Video video;

    /**
     * Non-static inner class, so it holds a reference to its CGIStreamingChannel and must be built
     * as channel.new Video() from outside.
     */
    @XStreamAlias("Video")
    public class Video{
        private int videoResolutionWidth;
        private int videoResolutionHeight;
        public int getVideoResolutionWidth() {
            return videoResolutionWidth;
        }

        public void setVideoResolutionWidth(int videoResolutionWidth) {
            this.videoResolutionWidth = videoResolutionWidth;
        }

        public int getVideoResolutionHeight() {
            return videoResolutionHeight;
        }

        public void setVideoResolutionHeight(int videoResolutionHeight) {
            this.videoResolutionHeight = videoResolutionHeight;
        }
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    /**
     * Video has no toString of its own, so the video part prints in the default
     * class-name-and-hash form, or as null.
     */
    @Override
    public String toString() {
        return "CGIStreamingChannel{" +
                "eventTemplateEnable=" + eventTemplateEnable +
                ", channelName='" + channelName + '\'' +
                ", video=" + video +
                '}';
    }
}
