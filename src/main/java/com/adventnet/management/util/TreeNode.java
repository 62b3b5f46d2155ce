/*
 * Holds a node's name, its attribute table and an ordered list of children; there are no parent
 * links, so trees are walked from the root down.
 */
package com.adventnet.management.util;

import java.util.Hashtable;
import java.util.Vector;

/** A tree node with a name, attributes and child nodes. */
public class TreeNode {

    /**
     * Null until setAttributes; the table passed in is stored by reference.
     */
    private Hashtable attributeTable;
    private Vector childVec = null;
    private String nodeName = "";
    
    public TreeNode() {
	childVec = new Vector();
    }

    public void setAttributes(Hashtable attributeTable) {
	this.attributeTable = attributeTable;
    }

    public Hashtable getAttributes() {
	return(attributeTable);
    }

    /**
     * Returns the live list, so changes through it affect this node.
     */
    public Vector getChildVector() {
	return(childVec);
    }

    public void addChildren(TreeNode node) {
	childVec.addElement(node);
    }

    public void setNodeName(String nodeName) {
	this.nodeName = nodeName;
    }

    public String getNodeName() {
	return(nodeName);
    }
     
}
