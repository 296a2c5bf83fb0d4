/*
 * Tests HiParamMenuTag by driving it the way a JSP container does: a mock page context, dynamic
 * attributes, then doStartTag, repeated doAfterBody and doEndTag, using the menu data for module
 * MAIN. It checks the order in which entries are published, that a reused tag instance gives the
 * same result, that the body is skipped when input is missing, and the raw conversion done by
 * getMenu.
 */
package com.brinofen.menu.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;
import org.springframework.mock.web.MockPageContext;

public class HiParamMenuTagTest {

    /**
     * Drives the tag as a JSP container does and gives the names published under var, one per
     * body pass.
     */
    private static List run(HiParamMenuTag tag, String module, String var, String parentId)
        throws JspException {
        // Each run gets a fresh context, so nothing published by an earlier run can be read back.
        MockPageContext pageContext = new MockPageContext();
        tag.setPageContext(pageContext);
        tag.setDynamicAttribute(null, "module", module);
        tag.setDynamicAttribute(null, "var", var);
        // A null parentId stands for the top-level entries.
        tag.setDynamicAttribute(null, "parentId", parentId);
        List names = new ArrayList();
        // The body runs once when doStartTag does not skip it, and again each time doAfterBody
        // asks for another pass; each pass reads the bean published under var.
        if (tag.doStartTag() != Tag.SKIP_BODY) {
            do {
                names.add(((HiMenuBean) pageContext.getAttribute(var)).getName());
            } while (tag.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
            // After the last pass the tag must have removed var from the page context.
            assertNull(pageContext.getAttribute(var));
        }
        assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
        return names;
    }

    @Test
    public void listsTopLevelEntriesInMenuOrderAndChildrenUnderTheirParent() throws Exception {
        // The raw getMenu order tested below puts Reports first and Settings third, so this order
        // shows the tag reorders entries before it publishes them.
        assertEquals(Arrays.asList("Home", "Settings", "Reports"),
            run(new HiParamMenuTag(), "MAIN", "m", null));
        assertEquals(Arrays.asList("Welcome", "News"), run(new HiParamMenuTag(), "MAIN", "c", "20"));
        // "30" is the id of the Settings entry, so its only child is Profile.
        assertEquals(Arrays.asList("Profile"), run(new HiParamMenuTag(), "MAIN", "c", "30"));
    }

    @Test
    public void aReusedTagGivesTheSameEntriesAgain() throws Exception {
        HiParamMenuTag tag = new HiParamMenuTag();
        List first = run(tag, "MAIN", "m", null);
        // Both runs go through one instance, so any state left over from the first run would
        // change this list.
        assertEquals(first, run(tag, "MAIN", "m", null));
    }

    @Test
    public void skipsTheBodyWithoutModuleOrVarOrForAnUnknownModule() throws Exception {
        HiParamMenuTag tag = new HiParamMenuTag();
        tag.setPageContext(new MockPageContext());
        tag.setDynamicAttribute(null, "var", "m");
        assertEquals(Tag.SKIP_BODY, tag.doStartTag());

        tag = new HiParamMenuTag();
        tag.setPageContext(new MockPageContext());
        tag.setDynamicAttribute(null, "module", "MAIN");
        assertEquals(Tag.SKIP_BODY, tag.doStartTag());

        // An unknown module must still finish through doEndTag with EVAL_PAGE, and it publishes
        // nothing.
        assertEquals(new ArrayList(), run(new HiParamMenuTag(), "NONE", "m", null));
    }

    @Test
    public void getMenuConvertsEntriesFromTargetStatusAndHasChild() throws Exception {
        // Parent "0" returns the three top-level entries in data order, before any sorting; Home
        // is the one in the middle.
        Iterator menu = new HiParamMenuTag().getMenu("MAIN", "0");
        List beans = new ArrayList();
        while (menu.hasNext()) {
            beans.add(menu.next());
        }
        assertEquals(3, beans.size());
        HiMenuBean reports = (HiMenuBean) beans.get(0);
        assertEquals("Reports", reports.getName());
        assertEquals("_self", reports.getTarget());
        assertFalse(reports.isGroup());
        HiMenuBean settings = (HiMenuBean) beans.get(2);
        assertEquals("30", settings.getId());
        assertEquals("0", settings.getStatus());
        assertTrue(settings.isGroup());
    }
}
