/*
 * Holds one gift pack as a plain bean with getters and setters, except type_id, which has only a
 * getter and reads 0 unless something assigns the field.
 */
package com.pritania.model.bean;

/**
 * Card collecting (card/get_cache_cards answers a list of Data).
 */
public class CardBean {
    /**
     * One gift pack.
     */
    public static class Data {
        /**
         * id is a boxed Integer, so it can be null when absent, whereas type_id is a primitive
         * int.
         */
        private Integer id;
        private String name;
        private String good_image;
        private int type_id;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGood_image() {
            return good_image;
        }

        public void setGood_image(String good_image) {
            this.good_image = good_image;
        }

        public int getType_id() {
            return type_id;
        }
    }
}
