package com.service.pe2recharge.ui;

/**
 * A state of the REGISTER_STATE_LIST_URL reply (main_array rows: id, name).
 */
public class ModelState {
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
