/*
 * Runs the afterdeath stage commands and checks both the reply lines and the stored player state.
 * Most commands come from the server console; one comes from a player's own low-permission source.
 * The cases cover one command per stage family (infect, zombie, drowned, husk and skeleton) plus
 * cure, as well as unknown stage words and the permission requirement.
 */
package com.example.examplemod;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import standin.Host;

import java.util.List;

import static com.example.examplemod.AfterdeathStage.ZombieStage.*;
import static org.junit.jupiter.api.Assertions.*;

class CommandsTest {
    private final Host host = TestHost.get();

    /**
     * Runs the line from the server console and returns its reply lines. Lines with and without a
     * leading slash both work, as the tests below mix the two.
     */
    private List<String> console(String line) {
        return host.command(host.server().m_129893_(), line);
    }

    @Test
    void eachStageCommandSetsThePlayersState() {
        ServerPlayer player = host.join("Cmd");
        assertEquals(List.of("Set Cmd to infection stage_ii"), console("/infect Cmd stage_ii"));
        assertFalse(AfterdeathPlayerData.isZombie(player));
        assertEquals(AfterdeathStage.InfectionStage.STAGE_II, AfterdeathStage.infectionStage(AfterdeathPlayerData.getInfection(player)));

        console("zombie Cmd rotting");
        assertTrue(AfterdeathPlayerData.isZombie(player));
        assertEquals(ROTTING_ZOMBIE, AfterdeathStage.zombieStage(player));
        console("drowned Cmd bloated");
        assertEquals(BLOATED_DROWNED, AfterdeathStage.zombieStage(player));
        console("husk Cmd mummified");
        assertEquals(MUMMIFIED_HUSK, AfterdeathStage.zombieStage(player));
        console("skeleton Cmd bogged");
        assertEquals(BOGGED, AfterdeathStage.zombieStage(player));
        assertTrue(AfterdeathStage.isBoneStage(player));
        console("skeleton Cmd wither_skeleton");
        assertEquals(WITHER_SKELETON, AfterdeathStage.zombieStage(player));

        assertEquals(List.of("Cured Cmd"), console("cure Cmd"));
        assertFalse(AfterdeathPlayerData.isZombie(player));
        assertEquals(0, AfterdeathPlayerData.getInfection(player));
    }

    @Test
    void unknownStageWordFailsAndChangesNothing() {
        ServerPlayer player = host.join("Typo");
        // The player starts at a known stage, so the final check shows that none of the three
        // failed commands changed it; each failure answers with its own Unknown message.
        console("zombie Typo fresh");
        assertEquals(List.of("Unknown zombie stage: purple"), console("zombie Typo purple"));
        assertEquals(List.of("Unknown skeleton stage: purple"), console("skeleton Typo purple"));
        assertEquals(List.of("Unknown infection stage: purple"), console("infect Typo purple"));
        assertEquals(FRESH_ZOMBIE, AfterdeathStage.zombieStage(player));
    }

    @Test
    void commandsNeedPermissionTwo() {
        ServerPlayer player = host.join("Pleb");
        // A permission-0 source gets an Unknown reply rather than a denial, because Brigadier
        // hides nodes whose requirement fails; the player stays human.
        CommandSourceStack ownSource = new CommandSourceStack(player, host.server().m_129783_(), host.server(), 0, host.server()::playerByName);
        List<String> replies = host.command(ownSource, "zombie Pleb old");
        assertEquals(1, replies.size());
        assertTrue(replies.get(0).startsWith("Unknown"), replies.get(0));
        assertFalse(AfterdeathPlayerData.isZombie(player));
    }
}
