/*
 * ORMLite link row between an account and a camera, with per-link permission values for read,
 * write, share and delete. Account.accountCameras is built from the account field. The uniqueCombo
 * pair keeps one row per account and camera pair, and the column definitions ask for a cascade
 * delete when either referenced row goes.
 */
package com.drarinex.drarinex.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class AccountCamera {

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_ACCOUNT_ID = "account_id";
    public static final String COLUMN_CAMERA_ID = "camera_id";
    public static final String COLUMN_READ = "read";
    public static final String COLUMN_WRITE = "write";
    public static final String COLUMN_SHARE = "share";
    public static final String COLUMN_DELETE = "delete";
    // Backend fields
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private int id;

    /**
     * Stored as the account's string id. The column definition names account(id) literally, so
     * renaming Account's table or key column means updating this text too.
     */
    @DatabaseField(columnDefinition = "string references account(id) on delete cascade", columnName = COLUMN_ACCOUNT_ID, index = true, foreign = true, uniqueCombo = true)
    private Account account;

    /**
     * The literal camera(id) must match the camera table's name and key column.
     */
    @DatabaseField(columnDefinition = "string references camera(id) on delete cascade", columnName = COLUMN_CAMERA_ID, index = true, foreign = true, uniqueCombo = true)
    private Camera camera;

    /**
     * The permission values are nullable Integers with no range checked here, so a null is stored
     * as null.
     */
    @DatabaseField(columnName = COLUMN_READ)
    private Integer read;

    @DatabaseField(columnName = COLUMN_WRITE)
    private Integer write;

    @DatabaseField(columnName = COLUMN_SHARE)
    private Integer share;

    @DatabaseField(columnName = COLUMN_DELETE)
    private Integer delete;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public Camera getCamera() {
        return camera;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public Integer getRead() {
        return read;
    }

    public void setRead(Integer read) {
        this.read = read;
    }

    public Integer getWrite() {
        return write;
    }

    public void setWrite(Integer write) {
        this.write = write;
    }

    public Integer getShare() {
        return share;
    }

    public void setShare(Integer share) {
        this.share = share;
    }

    public Integer getDelete() {
        return delete;
    }

    public void setDelete(Integer delete) {
        this.delete = delete;
    }

}
