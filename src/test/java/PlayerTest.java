/*
 * Checks Player's rules only through its public calls, with a fresh player from Play.player() for
 * each test after Play.start() has run once for the class. Pickups go in through the give helper,
 * and time is moved on by hand with addTime, so each timed effect is checked just before and just
 * after its limit. The asserts read results through getters on the player and its ship, so they
 * pin down caps, score steps and refill amounts rather than how Player stores them.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The player's rules: pickups, timed effects, death and the bonus ships.
class PlayerTest
{
    /**
     * Replaced before each test by newPlayer, so pickups, lives and timers never carry over
     * between tests.
     */
    Player player;

    /**
     * Must be static because JUnit 5 runs it once, before any test instance exists.
     */
    @BeforeAll
    static void art()
    {Play.start();}

    @BeforeEach
    void newPlayer()
    {player = Play.player();}

    /**
     * Builds a pickup at the origin and hands it to the player; type picks the group (PERM, SPEND
     * or TEMP), index picks the item in it, and level goes straight on to getPowerUp.
     */
    void give(int type, int index, int level)
    {player.getPowerUp(Play.pickup(0, 0, type, index), level);}

    @Test
    void pickupsScoreRaiseStatsWithinCapsAndAddAmmunition()
    {
        // Twenty permanent pickups, ten each of index 0 and 1, go far past any cap, so the asserts
        // see the caps: damage 8 and armor 6, while the score still counts all twenty at 250 each,
        // giving 5000.
        for (int i=0; i<10; i++)
        {
            give(PowerUp.PERM, 0, 1);
            give(PowerUp.PERM, 1, 1);
        }
        assertEquals(8, player.getShip().getDamage());
        assertEquals(6, player.getShip().getArmor());
        assertEquals(20 * 250, player.getScore());

        give(PowerUp.SPEND, 0, 1);
        give(PowerUp.SPEND, 1, 1);
        assertEquals(7, player.getTorps());
        assertEquals(6, player.getBombs());

        // Shields are set first so each heal can be measured: from 10, a level 4 heal adds 1 and a
        // level 5 heal adds 2, reaching 13.
        player.getShip().setShields(10);
        give(PowerUp.SPEND, 4, 4);
        assertEquals(11, player.getHealth());
        give(PowerUp.SPEND, 4, 5);
        assertEquals(13, player.getHealth());
        // From 19 a level 5 heal would give 21, but 20 is expected, so healing stops at 20.
        player.getShip().setShields(19);
        give(PowerUp.SPEND, 4, 5);
        assertEquals(20, player.getHealth());
    }

    @Test
    void timedEffectsEndAfterTenSecondsAndTheSuperLaserLocksForTwo()
    {
        // Rapid fire is still on at 10000 ms and off by 10050 ms.
        give(PowerUp.TEMP, 0, 1);
        player.addTime(10000);
        assertTrue(player.rapidFire());
        player.addTime(50);
        assertFalse(player.rapidFire());

        give(PowerUp.TEMP, 1, 1);
        // resetTimers ends a running effect at once, with no time passing.
        player.resetTimers();
        assertFalse(player.tripleMissile());

        give(PowerUp.SPEND, 3, 1);
        Level level = Play.started(player, Play.still(0, 0, 10, 10, LevelTest.enemy(1, 0, 0)));
        player.fire(level, Weapon.SUPER_LASER, new Play.Clip());
        assertTrue(player.superLaserFire());
        // The same 150 ms move to the left ends at x 280 while the super laser is locked and at
        // 274 once it is free, so the lock changes the move.
        player.move(Ship.LEFT, 150);
        assertEquals(280, player.getShip().getX());
        // addTime reaches 1950 ms with the lock still on and 2000 ms with it gone.
        player.addTime(1950);
        assertTrue(player.superLaserFire());
        player.addTime(50);
        assertFalse(player.superLaserFire());
        player.move(Ship.LEFT, 150);
        assertEquals(274, player.getShip().getX());
    }

    @Test
    void aDeathCostsOneLifeAndTheShipReturnsInvincibleForASecond()
    {
        player.getShip().getHit(1000);
        assertFalse(player.die());
        assertFalse(player.die());
        assertEquals(2, player.getLives());

        // The hit of 1000 is far past the 20 health a returned ship has, so it destroys the ship.
        for (int i=0; i<2; i++)
            player.checkShip(null);
        assertTrue(player.invincible());
        assertEquals(20, player.getHealth());
        player.addTime(1000);
        assertTrue(player.invincible());
        player.addTime(50);
        assertFalse(player.invincible());

        // Uses up the last two lives: die is expected to give false on the first and true only
        // when none remain.
        for (int lives=1; lives>=0; lives--)
        {
            player.getShip().getHit(1000);
            assertEquals(lives == 0, player.die());
            player.checkShip(null);
            player.checkShip(null);
        }
    }

    @Test
    void theFalconComesOnlyAfterTheNabooAndReplacesTheAmmunition()
    {
        // setBonusShips is static, so these images and stat arrays stay set for later tests too;
        // the Naboo's max health of 25 asserted below matches the sixth entry of the first array.
        Player.setBonusShips(Play.box(40, 40), Play.box(50, 40),
                new int[] {3, 2, 8, 5, 5, 25, 2}, new int[] {4, 3, 9, 8, 8, 35, 3});
        // Asking for the Falcon before any Naboo has no effect.
        player.changeToFalcon();
        assertFalse(player.hasFalcon());

        player.changeToNaboo();
        player.changeToNaboo();
        assertEquals(10000, player.getScore());
        assertEquals(10, player.getBombs());
        assertEquals(25, player.getMaxHealth());

        // After the Naboo the Falcon is granted: score 35000, bombs down from 10 to 8, and one
        // super bomb and one super laser.
        player.changeToFalcon();
        assertTrue(player.hasFalcon());
        assertEquals(35000, player.getScore());
        assertEquals(8, player.getBombs());
        assertEquals(1, player.getSuperBombs());
        assertEquals(1, player.getSuperLasers());
    }
}
