/*
 * Reports an object's group shout type as an int; constants name the family and VIP kinds.
 */
package com.ixvavex.interfaces;

public interface IGroupChat {
	//家族喊话
	int TYPE_FAMILY = 1;
	//贵族喊话
	int TYPE_VIP = 2;

	int getGroupType();
}
