/*
 * Response model read by IxiadaWap and WapAdapter: relist holds entities, each entity's result
 * holds rows with an image URL, key, value and button groups, and each group lists buttons along
 * with a count and a layout. The adapter reads only the first group of a row. It uses count 1 or 2
 * to choose how many buttons to bind and compares layout with "horizontal". A button's key is the
 * link and its value is the label. Every field is public and also has a getter and setter.
 */
package cn.welravia.wisdom.city.setting.wap;

import java.util.List;

public class WapEntity {
    public List<WapResultEntity> relist;

    /**
     * These are inner (non-static) classes, so constructing one in code needs an instance of the
     * enclosing class; the same holds for each nested class below.
     */
    class WapResultEntity {
        public List<WapMapResult> result;

        public List<WapMapResult> getResult() {
            return result;
        }

        public void setResult(List<WapMapResult> result) {
            this.result = result;
        }

        class WapMapResult {
            public List<WapButtonGroups> buttons;
            public String imgUrl;
            public String key;
            public String value;

            public List<WapButtonGroups> getButtons() {
                return buttons;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }

            public void setButtons(List<WapButtonGroups> buttons) {
                this.buttons = buttons;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setValue(String value) {
                this.value = value;
            }

            class WapButtonGroups {
                /**
                 * The adapter reads this to choose between one and two buttons; if it exceeds the
                 * size of groups, that row's binding stops at the missing entry.
                 */
                public int count;
                public List<WapButton> groups;
                public String layout;

                public int getCount() {
                    return count;
                }

                public List<WapButton> getGroups() {
                    return groups;
                }

                public String getLayout() {
                    return layout;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public void setGroups(List<WapButton> groups) {
                    this.groups = groups;
                }

                public void setLayout(String layout) {
                    this.layout = layout;
                }

                class WapButton {
                    public String key;
                    public String value;

                    public String getKey() {
                        return key;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }
                }
            }
        }
    }
}
