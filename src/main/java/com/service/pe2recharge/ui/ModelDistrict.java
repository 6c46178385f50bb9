package com.service.pe2recharge.ui;

/**
 * A district of the REGISTER_DISTRICT_LIST_URL reply (main_array rows: id, name).
 */
public class ModelDistrict {
    /**
     * Only id is read back; name serves just toString.
     */
    private String id, name;

    public String getId() {
        return id;
    }

    /** The text the spinner row shows. */
    @Override
    public String toString() {
        return name;
    }
}
