// Stand-in for mcMMO's skills.
package com.gmail.nossr50.datatypes.skills;

public enum SkillType {
	ACROBATICS, ARCHERY, AXES, EXCAVATION, FISHING, HERBALISM, MINING, REPAIR, SWORDS, TAMING, UNARMED, WOODCUTTING
}
