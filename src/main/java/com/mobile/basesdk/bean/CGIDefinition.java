/*
 * Holds a definition level id in the nested DefinitionPara, a mutable bean with a getter and
 * setter; the outer class itself has no fields.
 */
package com.mobile.basesdk.bean;

/**
 * 设备清晰度 (码流子级别)
 */
public class CGIDefinition {

    public static class DefinitionPara {
        private int levelId;

        public int getLevelId() {
            return levelId;
        }

        public void setLevelId(int levelId) {
            this.levelId = levelId;
        }
    }
}
