/*
 * Builds Levels directly with Play.started around still, single-ship boss groups, without a Game.
 * It calls the hit, pickup, bomb, release and fire steps one at a time. A fresh Player from
 * Play.player is made before each test. boom, a counting AudioClip, records how many explosion
 * sounds each step plays. In the enemy helper's stat row, slots 0, 1, 2 and 14 hold ship count,
 * health, armor and kill value; only slots 3 and 4 are also set, and other slots are set only
 * where a test does so.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Level's rules: hit tests, drops, compaction, release and enemy fire.
class LevelTest
{
    Player player;
    /**
     * Counts play() calls so tests can check how many explosions a step sounded.
     */
    Play.Clip boom = new Play.Clip();

    @BeforeAll
    static void art()
    {Play.start();}

    @BeforeEach
    void newPlayer()
    {player = Play.player();}

    static int[] enemy(int health, int armor, int value)
    {return new int[] {1, health, armor, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, value};}

    /**
     * A 2×10 black image used as the art for every projectile.
     */
    static Image laser()
    {return Play.box(2, 10);}

    @Test
    void lasersHitWithinTheColumnHeightsOnceAndMarkTheHitForOneDraw()
    {
        // Two enemies share x 100–120, y 50–70, with hit heights of 10 in every column. Because of
        // this, only their top 10 px can be hit.
        AttackGroup near = Play.still(100, 50, 20, 20, enemy(10, 0, 50));
        AttackGroup behind = Play.still(100, 50, 20, 20, enemy(10, 0, 50));
        java.util.Arrays.fill(near.enemies()[0].yHitPositions(), 10);
        java.util.Arrays.fill(behind.enemies()[0].yHitPositions(), 10);
        Level level = Play.started(player, near, behind);

        // A laser at y 65 falls below the 10 px hit band and damages neither enemy.
        level.addLaser(new Laser(laser(), Ship.UP, Ship.REBEL, 3, 110, 65, 600, 400, null));
        level.testHits(player, boom);
        assertEquals(10, near.enemies()[0].getHealth());
        assertEquals(10, behind.enemies()[0].getHealth());

        // A laser at y 55 hits only the first group's enemy, for 3 damage (10 → 7). A second
        // testHits doesn't hit again.
        level.addLaser(new Laser(laser(), Ship.UP, Ship.REBEL, 3, 110, 55, 600, 400, null));
        level.testHits(player, boom);
        level.testHits(player, boom);
        assertEquals(7, near.enemies()[0].getHealth());
        assertEquals(10, behind.enemies()[0].getHealth());

        BufferedImage hit = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        Graphics g = hit.getGraphics();
        g.setColor(Color.yellow);
        g.fillRect(0, 0, 4, 4);
        // The hit mark is drawn at the hit point on the first draw after the hit and is gone on
        // the next.
        assertEquals(Color.yellow.getRGB(), Play.frame(level, hit).getRGB(111, 56));
        assertNotEquals(Color.yellow.getRGB(), Play.frame(level, hit).getRGB(111, 56));
    }

    @Test
    void aKillScoresAndItsPickupHoldsBackTheAdvanceUntilCollected()
    {
        int[] row = enemy(1, 0, 50);
        // Slot 10 at 100 makes this kill drop a pickup. The level won't advance until that pickup
        // is collected.
        row[10] = 100;
        AttackGroup boss = Play.still(280, 200, 40, 20, row);
        Level level = Play.started(player, boss);
        // The enemy covers x 280–320 and y 200–220. This 3-damage laser at 300,210 kills its 1
        // health and scores its value of 50.
        level.addLaser(new Laser(laser(), Ship.UP, Ship.REBEL, 3, 300, 210, 600, 400, null));
        for (int i=0; i<3; i++)
            level.testHits(player, boom);
        assertTrue(boss.done());
        assertEquals(50, player.getScore());
        assertFalse(level.advance());

        // The loop allows up to 50 fall-and-check steps for the pickup to reach the ship.
        for (int i=0; i<50 && player.getScore() == 50; i++)
        {
            level.movePowerUps();
            level.testPowerUps(player);
        }
        assertTrue(player.getScore() > 50);
        assertTrue(level.advance());
    }

    @Test
    void collectedPickupsLeaveTheOthersFalling()
    {
        // Of three pickups, only the one at 290,340 touches the ship at its start, so the first
        // check adds one bomb: 5 → 6.
        Level level = Play.started(player, Play.still(0, 0, 10, 10, enemy(1, 0, 0)));
        level.addPowerup(Play.pickup(500, 300, PowerUp.SPEND, 1));
        level.addPowerup(Play.pickup(290, 340, PowerUp.SPEND, 1));
        level.addPowerup(Play.pickup(10, 300, PowerUp.SPEND, 0));
        level.testPowerUps(player);
        assertEquals(6, player.getBombs());

        // With the ship moved to 0,330, the pickup at 10,300 falls into it within ten moves. That
        // SPEND index 0 pickup adds a torpedo, 6 → 7, while the one at 500,300 is never reached.
        player.getShip().changePos(0, 330);
        for (int i=0; i<10; i++)
        {
            level.movePowerUps();
            level.testPowerUps(player);
        }
        assertEquals(7, player.getTorps());
        assertEquals(6, player.getBombs());
    }

    @Test
    void shotsBlastsAndCollisionsCostHealthButNotWhileInvincible()
    {
        AttackGroup far = Play.still(0, 0, 10, 10, enemy(5, 0, 50));
        Level level = Play.started(player, far);
        Ship ship = player.getShip();

        // An Empire laser of 4 damage at 300,340 hits the ship, leaving 17.
        level.addLaser(new Laser(laser(), Ship.DOWN, Ship.EMPIRE, 4, 300, 340, 600, 400, null));
        level.testHits(player, boom);
        assertEquals(17, ship.getHealth());

        // The first testHits sets off the bomb at the ship, playing one explosion. The second
        // applies its blast, which takes health to 10.
        level.addBomb(new Bomb(laser(), Ship.DOWN, Ship.EMPIRE, 2, 300, 320, 600, 400, null, 100));
        level.testHits(player, boom);
        assertEquals(1, boom.plays);
        level.testHits(player, boom);
        assertEquals(10, ship.getHealth());

        int health = ship.getHealth();
        // Moving onto the enemy at 0,0 costs 4 health and destroys that enemy.
        ship.changePos(0, 0);
        level.testHits(player, boom);
        assertEquals(health - 4, ship.getHealth());
        assertTrue(far.enemies()[0].explodes());

        // TEMP index 3 makes the ship invincible, so a later 4-damage hit leaves health unchanged.
        player.getPowerUp(Play.pickup(0, 0, PowerUp.TEMP, 3), 1);
        level.addLaser(new Laser(laser(), Ship.DOWN, Ship.EMPIRE, 4, 10, 10, 600, 400, null));
        level.testHits(player, boom);
        assertEquals(health - 4, ship.getHealth());
    }

    @Test
    void superLasersStrikeTheirBandOnlyOnceCharged()
    {
        AttackGroup in_band = Play.still(270, 50, 20, 20, enemy(400, 0, 50));
        AttackGroup outside = Play.still(450, 50, 20, 20, enemy(400, 0, 50));
        Level level = Play.started(player, in_band, outside);
        // The beam is centred at x 300. The enemy at 270–290 lies in its band, and the one at
        // 450–470 doesn't.
        level.addSuperLaser(new SuperLaser(Ship.REBEL, 300, 330, 600, 400));
        level.testHits(player, boom);
        assertFalse(in_band.enemies()[0].explodes());

        // The beam strikes only after 2050 ms have charged it. Even 400 health doesn't save the
        // enemy in the band.
        level.addTime(2050, player);
        level.testHits(player, boom);
        assertTrue(in_band.enemies()[0].explodes());
        assertFalse(outside.enemies()[0].explodes());
    }

    @Test
    void detonatedPlayerBombsDamageEnemiesOnTheirRing()
    {
        AttackGroup near = Play.still(290, 105, 20, 20, enemy(100, 0, 50));
        AttackGroup far = Play.still(100, 100, 20, 20, enemy(100, 0, 50));
        Level level = Play.started(player, near, far);
        // blowBombs plays one sound for these two bombs, a player bomb and an Empire bomb. Of the
        // two player-side targets, only the enemy near the player bomb's position, at 290–310, is
        // hurt. The one at 100 isn't.
        level.addBomb(new Bomb(laser(), Ship.UP, Ship.REBEL, 5, 300, 100, 600, 400, null, 100));
        level.addBomb(new Bomb(laser(), Ship.DOWN, Ship.EMPIRE, 5, 500, 100, 600, 400, null, 100));
        level.blowBombs(boom);
        assertEquals(1, boom.plays);
        level.testHits(player, boom);
        assertTrue(near.enemies()[0].getHealth() < 100);
        assertEquals(100, far.enemies()[0].getHealth());
    }

    @Test
    void groupsAreReleasedOnlyWhileTheLevelRuns()
    {
        AttackGroup first = Play.still(0, 0, 10, 10, enemy(1, 0, 0));
        AttackGroup second = Play.still(100, 0, 10, 10, enemy(1, 0, 0));
        // Groups are due at 100 ms and 300 ms. Time added before start() isn't counted: the clock
        // then reads 200 after the first 200 ms since start, and the pause adds nothing.
        Level level = new Level(new AttackGroup[] {first, second}, new long[] {100, 300},
                600, 400, 1, 100000);
        level.addTime(200, player);
        assertFalse(first.activated());

        level.start();
        level.addTime(200, player);
        assertTrue(first.activated());
        assertFalse(second.activated());
        level.pause();
        level.addTime(200, player);
        assertEquals(200, level.getTime());
        level.unpause();
        // After unpausing, 100 ms more reach 300, which releases the second group.
        level.addTime(100, player);
        assertTrue(second.activated());
    }

    @Test
    void enemyFireTakesTheLastSuccessfulRollAndExplodingShipsHoldFire()
    {
        int[] row = enemy(10, 0, 0);
        // Slots 5 to 7 at 100 make the gunner fire. The exploding copy of the same row shows that
        // a dying ship never does.
        row[5] = 100;
        row[6] = 100;
        row[7] = 100;
        AttackGroup gunner = Play.still(100, 50, 20, 20, row);
        AttackGroup dying = Play.still(300, 50, 20, 20, row);
        dying.enemies()[0].explode();
        Level level = Play.started(player, gunner, dying);
        // The shot shows in light green at 110,75 under the live gunner's centre, and the pixel at
        // 310,75 under the dying ship stays black.
        level.enemyFire();
        BufferedImage img = Play.frame(level, Play.box(1, 1));
        assertEquals(new Color(160, 255, 160).getRGB(), img.getRGB(110, 75));
        assertEquals(Color.black.getRGB(), img.getRGB(310, 75));
    }
}
