// Stand-in for mcMMO's level-up event.
package com.gmail.nossr50.events.experience;

import com.gmail.nossr50.datatypes.skills.SkillType;
import org.bukkit.entity.Player;

/**
 * Unlike mcMMO's event, this stub is not a Bukkit event.
 */
public class McMMOPlayerLevelUpEvent {
	private final Player player;
	private final SkillType skill;
	private final int skillLevel, levelsGained;

	public McMMOPlayerLevelUpEvent(Player player, SkillType skill, int skillLevel, int levelsGained) {
		this.player = player;
		this.skill = skill;
		this.skillLevel = skillLevel;
		this.levelsGained = levelsGained;
	}

	public Player getPlayer() {
		return player;
	}

	public SkillType getSkill() {
		return skill;
	}

	public int getSkillLevel() {
		return skillLevel;
	}

	public int getLevelsGained() {
		return levelsGained;
	}
}
