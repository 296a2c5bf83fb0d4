/*
 * Supplies menu entries to the base iteration tag from the JSON parameter stored under
 * "__MENU_PARAM__" in the HiParamMain singleton. That parameter holds one JSON object per module.
 * getMenuList picks the module's object, keeps the entries whose MENU_PARENT_ID equals the
 * requested parent, turns them into HiMenuBean objects and sorts them by MENU_ORDER. getMenu walks
 * the same data lazily through an Iterator: its hasNext finds the next matching entry and its next
 * builds a bean from that entry.
 */
package com.brinofen.menu.tag;

import com.brinofen.ics.datafmt.json.HiJSONObject;
import com.brinofen.ics.param.info.HiParamMain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * 菜单列表标签(以JSP layout的方式)
 */
public class HiParamMenuTag extends
		HiMenuListTag {

	private static final long serialVersionUID = 1L;

	/**
	 * Fetched once, when each tag instance is created.
	 */
	HiParamMain paramMain = HiParamMain.getInstance();
	private static final String menuParam = "__MENU_PARAM__";
	protected HiMenuBean[] getMenuList(String moduleMenu, String parentId) {
		HiJSONObject jsonObj = paramMain.getParam(menuParam);
		// A missing parameter or module gives an empty array, which makes doStartTag skip the
		// body.
		if (jsonObj == null) {
			return new HiMenuBean[0];
		}

		HiJSONObject menuObj = jsonObj.getJSONObject(moduleMenu);
		if(menuObj == null){
			return new HiMenuBean[0];
		}
		ArrayList al = new ArrayList(8);
		Iterator entries = menuObj.values().iterator();
		while (entries.hasNext()) {
			Object obj = entries.next();
			// Values that are not JSON objects are skipped.
			if (obj instanceof HiJSONObject) {
				HiJSONObject currEntry = (HiJSONObject) obj;
				// parentId is never null here, because the base tag passes "0" when none is given.
				if (parentId.equals(currEntry.getString("MENU_PARENT_ID"))) {
					HiMenuBean bean = new HiMenuBean();
					bean.setId(currEntry.getString("MENU_ID"));
					bean.setModuleId(currEntry.getString("MODULE_ID"));
					bean.setName(currEntry.getString("MENU_NM"));
					bean.setParentId(currEntry.getString("MENU_PARENT_ID"));
					bean.setUrl(currEntry.getString("MENU_URL"));
					bean.setTarget(currEntry.getString("MENU_TARGET"));
					bean.setStatus(currEntry.getString("MENU_STATUS"));
					// Only the exact string "1" marks an entry as a group.
					bean.setGroup(currEntry.getString("MENU_GROUP").equals("1"));
					bean.setOrder(currEntry.getInt("MENU_ORDER"));
					al.add(bean);
				}
			}
		}
		// Sorts ascending by MENU_ORDER, so orders 3, 1, 2 come out as 1, 2, 3; Collections.sort
		// is stable, so entries with equal orders keep their iteration order.
		Collections.sort(al, new Comparator(){
            public int compare(Object first, Object second) {
            	return ((HiMenuBean)first).getOrder() - ((HiMenuBean)second).getOrder();
            }
       });
		return (HiMenuBean[])al.toArray(new HiMenuBean[al.size()]);
	}
    protected Iterator getMenu(String moduleMenu, String parentId) throws Exception {
        HiJSONObject jsonObj = paramMain.getParam(menuParam);
        // Returns null, not an empty iterator, when the parameter or the module is missing.
        if (jsonObj == null) {
            return null;
        }
        HiJSONObject menuObj = jsonObj.getJSONObject(moduleMenu);
        if(menuObj == null){
        	return null;
        }
        
        final Iterator entries = menuObj.values().iterator();
    	return new Iterator() {
    		
    		private HiJSONObject currEntry = null;

            public boolean hasNext() {
            	boolean hasNext = false;
            	// Each call consumes source entries up to and including the next match and stores
            	// that match in currEntry, so hasNext must be called exactly once before each
            	// next. Every value is cast to HiJSONObject, and entries without MENU_PARENT_ID
            	// are passed over.
            	while (entries.hasNext()) {
    	            HiJSONObject obj = (HiJSONObject)entries.next();
    	            System.out.println("hasNext-->" + obj);
    	            if (obj.containsKey("MENU_PARENT_ID") 
    	                   && parentId.equals(obj.getString("MENU_PARENT_ID"))) {
    	                currEntry = obj;
    	            	hasNext = true;
    	            	break;
    	            }
            	}
            	return hasNext;
            }

            public Object next() {
                // next does not advance the source; it builds a bean from the last match and
                // returns null before any match. Unlike getMenuList, it reads TARGET, STATUS and
                // HASCHILD and sets no order.
                if (currEntry != null) {
                	HiMenuBean bean = new HiMenuBean();
    	            bean.setId(currEntry.getString("MENU_ID"));
    	            bean.setModuleId(currEntry.getString("MODULE_ID"));
    	            bean.setName(currEntry.getString("MENU_NM"));
    	            bean.setParentId(currEntry.getString("MENU_PARENT_ID"));
    	            bean.setUrl(currEntry.getString("MENU_URL"));
    	            bean.setTarget(currEntry.getString("TARGET"));
    	            bean.setStatus(currEntry.getString("STATUS"));
    	            bean.setGroup(currEntry.getString("HASCHILD").equals("1"));
                    return bean;
                }
                return null;
            }

            public void remove() {
            	// Only forgets the current match; the underlying JSON is left unchanged.
            	currEntry = null;
            }
        };
    }
}
