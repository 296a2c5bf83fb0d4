/*
 * Holds one menu entry as plain mutable properties with no checks and no equals or hashCode, so
 * two beans compare by identity and the tests compare entry names instead. Its values are set by
 * the menu tag and read by page code through the getters. The boolean and int properties start as
 * false and 0 until they are set.
 */
package com.brinofen.menu.tag;

/**
 * One menu entry, filled by HiParamMenuTag and published by HiMenuListTag under var.
 */
public class HiMenuBean {

    private String id;

    private String moduleId;

    private String name;

    /**
     * The tests ask for child entries by parent id values such as "30", which is the id of the
     * Settings entry, so this holds another entry's id rather than a position.
     */
    private String parentId;

    private String url;

    /**
     * Read back as the link target text, for example "_self" in the tests.
     */
    private String target;

    /**
     * Kept as text, not a number; the tests expect the string "0".
     */
    private String status;

    /**
     * True for an entry that has child entries; in the tests Settings, which has Profile under it,
     * is true and Reports is false.
     */
    private boolean group;

    /**
     * Primitive, so an entry whose order is never set reads as 0.
     */
    private int order;

    /**
     * @return Returns the id.
     */
    public String getId() {
        return id;
    }

    /**
     * @param id
     *            The id to set.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return Returns the moduleId.
     */
    public String getModuleId() {
        return moduleId;
    }

    /**
     * @param moduleId
     *            The moduleId to set.
     */
    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return Returns the parentId.
     */
    public String getParentId() {
        return parentId;
    }

    /**
     * @param parentId
     *            The parentId to set.
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * @return Returns the url.
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url
     *            The url to set.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return Returns the target.
     */
    public String getTarget() {
        return target;
    }

    /**
     * @param target
     *            The target to set.
     */
    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * @return Returns the status.
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status
     *            The status to set.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return Returns the group.
     */
    public boolean isGroup() {
        return group;
    }

    /**
     * @param group
     *            The group to set.
     */
    public void setGroup(boolean group) {
        this.group = group;
    }

    /**
     * @return Returns the order.
     */
    public int getOrder() {
        return order;
    }

    /**
     * @param order
     *            The order to set.
     */
    public void setOrder(int order) {
        this.order = order;
    }
}
