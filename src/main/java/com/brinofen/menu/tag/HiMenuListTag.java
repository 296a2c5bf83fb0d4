/*
 * Abstract JSP iteration tag that runs its body once per HiMenuBean entry and exposes each entry
 * in turn as a page attribute named by the var attribute. The module, var and parentId attributes
 * arrive only through setDynamicAttribute. doStartTag fetches the array from the subclass's
 * getMenuList and primes the first entry by calling doInitBody, which calls doAfterBody. The
 * container then calls doAfterBody after each body pass, and each call advances index until the
 * entries run out. index and beans hold per-use state, and doStartTag resets them.
 */
package com.brinofen.menu.tag;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.DynamicAttributes;
import javax.servlet.jsp.tagext.Tag;

import org.apache.commons.lang.StringUtils;

public abstract class HiMenuListTag extends BodyTagSupport implements
    DynamicAttributes {

    private String var = null;

    private String parentId = null;

    private String module = null;

    /**
     * Position of the next entry doAfterBody will expose, which also equals the number of entries
     * already handed out.
     */
    private int index = 0;

    /**
     * Entries for the current use of the tag, filled by doStartTag; when this is null or empty the
     * body is skipped.
     */
    private HiMenuBean[] beans = null;

    public HiMenuListTag() {
        super();
    }

    public int doAfterBody() throws JspException {
        // Removing the attribute before the bounds check means it is gone once the entries run
        // out, so it does not linger after the loop.
        this.pageContext.removeAttribute(getVar());
        // With two entries, the primed call exposes beans[0] and sets index to 1. The first body
        // pass exposes beans[1] and sets index to 2. The second pass finds 2 >= 2 and ends the
        // loop, so the body runs twice.
        if (beans == null || beans.length == 0 || index >= beans.length) {
            return SKIP_BODY;
        }
        // index grows with each call, so each call hands out the next entry; doStartTag sets it
        // back to 0, as containers reuse tag handlers.
        HiMenuBean bean = beans[index++];
        this.pageContext.setAttribute(getVar(), bean);
        return EVAL_BODY_AGAIN;
    }
    
    protected abstract HiMenuBean[] getMenuList(String moduleMenu,
        String parentId);

    public int doEndTag() throws JspException {
        try {
            // This writes only when a body content was set; the EVAL_BODY_INCLUDE returned by
            // doStartTag already sends the body straight to the page writer.
            if (this.bodyContent != null) {
                this.bodyContent.writeOut(this.bodyContent.getEnclosingWriter());
            }
        }
        catch (IOException ex) {
            // Only the message is carried over; the IOException itself is not attached as the
            // cause.
            throw new JspTagException("IO Error: " + ex.getMessage());
        }
        return EVAL_PAGE;
    }

    public void doInitBody() throws JspException {
        System.out.println("initbody");
        // Called directly from doStartTag, so the first entry is in place before the body is
        // evaluated for the first time.
        doAfterBody();
    }

    public int doStartTag() throws JspException {
        index = 0;
        // Without a module there is nothing to look up, and without var there is no attribute name
        // to store entries under, so the body is skipped.
        if (StringUtils.isEmpty(this.module) || StringUtils.isEmpty(this.var)) {
            return SKIP_BODY;
        }
        
        try {
            // When no parentId is given, the lookup is made with the parent value "0".
            beans = getMenuList(getModule(), getParentId() == null ? "0"
                : getParentId());
            if (beans == null || beans.length == 0) {
                return SKIP_BODY;
            }
        }
        catch (Exception e) {
            // Any failure in the subclass lookup is wrapped so that the page sees a JspException.
            throw new JspException(e);
        }
        doInitBody();
        // EVAL_BODY_INCLUDE evaluates the body into the current writer, with no BodyContent
        // buffer.
        return EVAL_BODY_INCLUDE;
    }

    /**
     * Lookup that returns an Iterator rather than an array; subclasses must implement both forms.
     */
    protected abstract Iterator getMenu(String moduleMenu, String parentId)
        throws Exception;

    /**
     * @return Returns the bodyContent.
     */
    public BodyContent getBodyContent() {
        // This and the following overrides only delegate to BodyTagSupport and add no behaviour of
        // their own.
        return super.getBodyContent();
    }

    /**
     * @return Returns the previousOut.
     */
    public JspWriter getPreviousOut() {
        return super.getPreviousOut();
    }

    /**
     * 
     * @see javax.servlet.jsp.tagext.BodyTagSupport#release()
     */
    public void release() {
        super.release();
    }

    /**
     * @param bodyContent
     *            The bodyContent to set.
     */
    public void setBodyContent(BodyContent bodyContent) {
        super.setBodyContent(bodyContent);
    }

    /**
     * @return Returns the id.
     */
    public String getId() {
        return super.getId();
    }

    /**
     * @return Returns the parent.
     */
    public Tag getParent() {
        return super.getParent();
    }

    public Object getValue(String key) {
        return super.getValue(key);
    }

    public Enumeration getValues() {
        return super.getValues();
    }

    public void removeValue(String k) {
        super.removeValue(k);
    }

    /**
     * @param id
     *            The id to set.
     */
    public void setId(String id) {
        super.setId(id);
    }

    /**
     * @param pageContext
     *            The pageContext to set.
     */
    public void setPageContext(PageContext pageContext) {
        super.setPageContext(pageContext);
    }

    /**
     * @param parent
     *            The parent to set.
     */
    public void setParent(Tag parent) {
        super.setParent(parent);
    }

    public void setValue(String k, Object o) {
        super.setValue(k, o);
    }

    /**
     * @param var
     *            The var to set.
     */
    private void setVar(String var) {
        // These setters are private, so var, parentId and module can be set only through
        // setDynamicAttribute.
        this.var = var;
    }

    /**
     * @param parentId
     *            The parentId to set.
     */
    private void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * @param module
     *            The module to set.
     */
    private void setModule(String module) {
        this.module = module;
    }

    /**
     * @return Returns the module.
     */
    private String getModule() {
        return module;
    }

    /**
     * @return Returns the parentId.
     */
    private String getParentId() {
        return parentId;
    }

    private String getVar() {
        return var;
    }

    public void setDynamicAttribute(String uri, String name, Object val)
        throws JspException {
        // Names match without regard to case, and each check stands on its own, so any other name
        // is ignored. The value is cast to String, so a value of another type throws
        // ClassCastException.
        if ("module".equalsIgnoreCase(name)) {
            setModule((String) val);
        }
        if ("var".equalsIgnoreCase(name)) {
            setVar((String) val);
        }
        if ("parentId".equalsIgnoreCase(name)) {
            setParentId((String) val);
        }
    }
}
