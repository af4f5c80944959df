/*
 * Runs a side-view shooter as an applet. init loads every image and waits on a MediaTracker, then
 * measures enemy hit heights from the pixels. It hands art and sounds to the static setters of the
 * ship, superlaser, power-up and player classes and builds a new game on the title screen. start
 * launches a thread that calls tick every TICK ms until stop clears the thread field. Key events
 * only set flags under the applet's lock, and each tick swaps those flags out, switches screens,
 * steps the level and player, and draws into an off-screen buffer that paint copies.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;

//----------------------------------------------------------------
//   Game Class, the applet that loads the art and sounds, builds
//    the player and the levels, reads the keys and runs one
//    game thread that advances and draws the action
//----------------------------------------------------------------
class Game extends Applet implements Runnable, KeyListener
{
    /**
     * Values of screen; tick picks what to advance by them and drawFrame picks what to draw by
     * them.
     */
    static final int TITLE = 0,			//screens
        INTRO = 1,
        PLAYING = 2,
        GAME_OVER = 3,
        VICTORY = 4;
    /**
     * When the level whose number equals this advances, tick shows VICTORY instead of calling
     * loadLevel; loadLevel also turns on cow mode for the superlaser only at 11.
     */
    static final int LAST_LEVEL = 11;		//victory after this level
    /**
     * Size of the buffer, passed to Player, Level and every group, and the right border used on
     * every level but 10.
     */
    private static final int WIDTH = 600,	//size of game area
        HEIGHT = 400;
    /**
     * Used as the sleep between steps, as the game time added per step and as the fire_wait
     * decrement. The sleep comes after the step's work, so a real step lasts a little over 50 ms
     * while game time always advances exactly 50.
     */
    private static final int TICK = 50;		//game milliseconds per step
    /**
     * Passed to every player.move call in applyKeys.
     */
    private static final int TOP_LIMIT = 150;	//highest the player may fly

    //enemy types, indexes into enemy_images and lengths
    private static final int FIGHTER = 0, INTERCEPTOR = 1, BOMBER = 2,
        CRUISER = 3, DESTROYER = 4, DEATHSTAR = 5, TURRET = 6, GUNNER = 7,
        COW = 8, BIG_COW = 9;
    /**
     * Order must match the type constants above: index i loads images/<name>.png into
     * enemy_images[i], and lengths[i] is measured from that image.
     */
    private static final String[] ENEMY_NAMES = {"fighter", "interceptor",
        "bomber", "cruiser", "destroyer", "deathstar", "turret", "gunner",
        "cow", "bigcow"};

    //power, armor, speed, bombs, torpedoes, max health, laser count
    private static final int[] PLAYER_STATS = {2, 1, 6, 5, 5, 20, 1};
    /**
     * Same seven-stat order as PLAYER_STATS; Player.setBonusShips receives it with the naboo
     * image.
     */
    private static final int[] NABOO_STATS = {3, 2, 8, 5, 5, 25, 2};
    /**
     * Handed to Player.setBonusShips with the falcon image, in the same stat order.
     */
    private static final int[] FALCON_STATS = {4, 3, 9, 8, 8, 35, 3};

    /**
     * Replaced by each loadLevel; init calls newGame, so it is set before the game thread first
     * runs.
     */
    Level level;				//level being played
    Player player;				//the player
    /**
     * Set by loadLevel after the switch; drawn on the intro and status screens and compared with
     * LAST_LEVEL.
     */
    int level_number;				//number of the current level
    /**
     * The array handed to the current Level; applyKeys also reads groups[0] to decide whether the
     * K key acts.
     */
    AttackGroup[] groups;			//groups of the current level
    /**
     * Written by init, tick and loadLevel; tick and drawFrame both branch on it.
     */
    int screen;					//screen being shown
    /**
     * Cleared by loadLevel, so every level starts unpaused.
     */
    boolean paused;				//game has been paused

    /**
     * stop writes this from another thread while run reads it each pass; volatile makes that write
     * visible to the loop. A later start stores a new thread, and an older loop then fails its
     * identity test and exits.
     */
    private volatile Thread game_thread;	//thread that runs tick()
    /**
     * Created once in init and fully repainted by each drawFrame, so paint never needs to clear
     * the screen.
     */
    private BufferedImage buffer;		//off-screen frame
    /**
     * loadImage registers every image under ID 0, so the single waitForAll in init covers them
     * all.
     */
    private MediaTracker tracker;		//waits for the images
    private Image ship_image;			//player's starting ship
    private Image hit;				//mark shown where a shot hits
    private Image[] explosion;			//explosion frames
    private Image[] enemy_images;		//one image per enemy type
    /**
     * One row per enemy type, filled by measure; heights hands these same row arrays to each group
     * rather than copies.
     */
    private int[][] lengths;			//hit heights per enemy type
    private AudioClip laser_s;			//sounds
    private AudioClip bomb_s;
    private AudioClip torpedo_s;
    private AudioClip trip_s;
    private AudioClip superlaser_s;
    private AudioClip boom;
    /**
     * Indexed by key code; codes of 256 or more are ignored. Key handlers set it on the event
     * thread; applyKeys reads it on the game thread.
     */
    private boolean[] held = new boolean[256];	//keys held down
    /**
     * takePresses swaps it out each tick, so a key pressed and released between two ticks still
     * counts once.
     */
    private boolean[] pressed = new boolean[256];	//keys pressed since last tick
    /**
     * Milliseconds left before SPACE fires again; lowered by TICK on each playing tick and may go
     * below zero.
     */
    private int fire_wait;			//time until lasers repeat
    /**
     * Set at the start of loadLevel before any group is built, because the builders,
     * player.changeBorders and drawFrame's ground all read them.
     */
    private int left_border;			//side borders of the level
    private int right_border;

//----------------------------------------------------------------
//   Load art and sounds, hand them on, build player and level 1
//----------------------------------------------------------------
    public void init()
    {
        // Created before any loadImage call, since loadImage registers each image with it.
        tracker = new MediaTracker(this);
        ship_image = loadImage("ship");
        Image naboo = loadImage("naboo");
        Image falcon = loadImage("falcon");
        hit = loadImage("hit");
        // loadImages appends first+i to the name, so this loads explosion1, explosion2 and
        // explosion3.
        explosion = loadImages("explosion", 3, 1);
        enemy_images = new Image[ENEMY_NAMES.length];
        for (int i=0; i<ENEMY_NAMES.length; i++)
            enemy_images[i] = loadImage(ENEMY_NAMES[i]);
        // Passed by position to Ship.setWeapImages, so this order must match that method's
        // parameters.
        Image[] weapons = new Image[] {loadImage("laser_red"),
            loadImage("laser_green"), loadImage("bomb_player"),
            loadImage("bomb_enemy"), loadImage("torp_up"),
            loadImage("torp_down"), loadImage("super_bomb"),
            loadImage("trip_up"), loadImage("trip_down")};
        // Numbered from 0: score0 through score5.
        Image[] scores = loadImages("score", 6, 0);
        Image[] perms = loadImages("perm", 3, 0);
        Image[] temps = loadImages("temp", 4, 0);
        Image[] spends = loadImages("spend", 5, 0);
        try
        {
            // Blocks until each registered image has finished loading, so measure below can read
            // real sizes and pixels; an interruption is caught and init carries on.
            tracker.waitForAll();
        }
        catch (InterruptedException exc)
        {
        }

        // Each enemy type's hit heights come from its image.
        lengths = new int[ENEMY_NAMES.length][];
        // Measured after waitForAll, in the same order as enemy_images.
        for (int i=0; i<ENEMY_NAMES.length; i++)
            lengths[i] = measure(enemy_images[i]);

        // Sounds come from getAudioClip and are not tracked by the MediaTracker.
        laser_s = loadSound("laser");
        bomb_s = loadSound("bomb");
        torpedo_s = loadSound("torpedo");
        trip_s = loadSound("triple");
        superlaser_s = loadSound("superlaser");
        boom = loadSound("explosion");

        // Unpacks the weapons array in its listed order.
        Ship.setWeapImages(weapons[0], weapons[1], weapons[2], weapons[3],
                weapons[4], weapons[5], weapons[6], weapons[7], weapons[8]);
        Ship.setWeapSounds(laser_s, bomb_s, torpedo_s, superlaser_s, trip_s);
        // The launch sound is loaded here and handed straight to SuperLaser.
        SuperLaser.setSound(loadSound("launch"));
        // PowerUp receives the four image sets plus this applet.
        PowerUp.setImages(scores, perms, temps, spends, this);
        Player.setBonusShips(naboo, falcon, NABOO_STATS, FALCON_STATS);

        // An opaque RGB image; drawFrame fills it black before drawing anything.
        buffer = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        // newGame builds the player and level 1, and loadLevel leaves screen at INTRO; the next
        // line overrides that so the first screen is the title.
        newGame();
        screen = TITLE;
        // Key handlers only record flags, so nothing reacts to keys until start runs the thread
        // that calls tick.
        addKeyListener(this);
        // Draws the title into the buffer before any thread exists, so the first paint has
        // something to copy.
        drawFrame();
    }

//----------------------------------------------------------------
//   Start and end the game thread
//----------------------------------------------------------------
    public void start()
    {
        // A fresh thread on every start; run exits once game_thread no longer names it.
        game_thread = new Thread(this);
        game_thread.start();
    }

    /**
     * Clearing the field ends the loop after the current tick and sleep; the thread is not
     * interrupted.
     */
    public void stop()
    {game_thread = null;}

    public void run()
    {
        // Checked once per step, so stop or a newer start ends this loop at the next pass.
        while (game_thread == Thread.currentThread())
        {
            // The work runs before the sleep, so one step's duration is the tick plus TICK.
            tick();
            try
            {
                // An interrupted sleep just starts the next step early.
                Thread.sleep(TICK);
            }
            catch (InterruptedException exc)
            {
            }
        }
    }

//----------------------------------------------------------------
//   One step of the game: keys, time, moves, fire, hits, drawing
//----------------------------------------------------------------
    void tick()
    {
        // Presses that arrive during this tick land in the fresh array and are seen next tick.
        boolean[] keys = takePresses();

        // While paused nothing advances and the frame is not redrawn.
        if (screen == PLAYING && keys[KeyEvent.VK_P])
        {
            // The P branch takes the whole chain for this tick; after pausing, the playing block
            // below is skipped but drawFrame still runs once to show the PAUSED overlay, and later
            // ticks return early.
            paused = !paused;
            if (paused)
                level.pause();
            else
                level.unpause();
        }
        else if (paused)
            return;
        else if (keys[KeyEvent.VK_ENTER] && (screen == TITLE || screen == INTRO))
        {
            // ENTER on the title or intro starts the level; the playing block below then runs its
            // first step in this same tick.
            level.start();
            screen = PLAYING;
        }
        else if (keys[KeyEvent.VK_ENTER] && screen != PLAYING)
            newGame();

        // Also guards against the tick that just unpaused, since that tick reaches here with
        // paused already false.
        if (screen == PLAYING && !paused)
        {
            // Keys act before time advances, so shots fired now are moved in this same step.
            applyKeys(keys);
            // The order runs time, then moves, enemy fire, hit tests, power-up pickup and ship
            // check, so hits are tested on positions after everything has moved this step.
            level.addTime(TICK, player);
            player.addTime(TICK);
            level.moveGroups();
            level.moveLasers();
            level.moveBombs(boom);
            level.moveTorps();
            level.movePowerUps();
            level.enemyFire();
            level.testHits(player, boom);
            level.testPowerUps(player);
            // Receives the applet; its effect lives in Player.
            player.checkShip(this);

            // Death is checked before level end, so dying on the tick the level is cleared gives
            // GAME_OVER.
            if (player.die())
                screen = GAME_OVER;
            else if (level.advance())
            {
                // Any level below LAST_LEVEL loads the next one, and loadLevel sets screen to
                // INTRO, so the next level waits for ENTER.
                if (level_number == LAST_LEVEL)
                    screen = VICTORY;
                else
                    loadLevel(level_number + 1);
            }
        }

        // Runs on every tick that did not return early, including the title, intro, game over and
        // victory screens.
        drawFrame();
        // repaint only schedules paint, which copies the buffer on the AWT thread.
        repaint();
    }

//----------------------------------------------------------------
//   Move and fire as the keys say
//----------------------------------------------------------------
    private void applyKeys(boolean[] keys)
    {
        // Movement reads held, so it repeats every tick while the key is down; each held arrow
        // calls move, so two arrows combine into a diagonal.
        if (held[KeyEvent.VK_UP])
            player.move(Ship.UP, TOP_LIMIT);
        if (held[KeyEvent.VK_DOWN])
            player.move(Ship.DOWN, TOP_LIMIT);
        if (held[KeyEvent.VK_LEFT])
            player.move(Ship.LEFT, TOP_LIMIT);
        if (held[KeyEvent.VK_RIGHT])
            player.move(Ship.RIGHT, TOP_LIMIT);

        // Lasers repeat while SPACE is held, faster during rapid fire.
        fire_wait -= TICK;
        // Accepting a press as well as a hold lets a tap shorter than a tick fire. Holding SPACE
        // without rapid fire: fire, wait 250, then 200, 150, 100, 50, 0, so a laser every 5th
        // tick; with rapid fire, 100, 50, 0 gives every 2nd tick.
        if ((held[KeyEvent.VK_SPACE] || keys[KeyEvent.VK_SPACE]) && fire_wait <= 0)
        {
            // The triple missile goes only with a laser shot, so it follows the same repeat delay.
            player.fire(level, Weapon.LASER, laser_s);
            if (player.tripleMissile())
                player.fire(level, Weapon.TRIPLE_MISSILE, trip_s);
            fire_wait = player.rapidFire() ? 100 : 250;
        }

        // These read only new presses, so each press fires at most once however long the key is
        // held; the super bomb reuses the bomb sound.
        if (keys[KeyEvent.VK_T])
            player.fire(level, Weapon.TORPEDO, torpedo_s);
        if (keys[KeyEvent.VK_B])
            player.fire(level, Weapon.BOMB, bomb_s);
        if (keys[KeyEvent.VK_S])
            player.fire(level, Weapon.SUPER_BOMB, bomb_s);
        if (keys[KeyEvent.VK_L])
            player.fire(level, Weapon.SUPER_LASER, superlaser_s);
        // Unlike the fire keys, D acts on the level, passing the explosion sound.
        if (keys[KeyEvent.VK_D])
            level.blowBombs(boom);
        // Acts only while groups[0].total() is above zero.
        if (keys[KeyEvent.VK_K] && groups[0].total() > 0)
            level.kill();
    }

//----------------------------------------------------------------
//   Begin a new game with a new player in level 1
//----------------------------------------------------------------
    private void newGame()
    {
        // A new Player built from the starting ship and PLAYER_STATS replaces the old one.
        player = new Player(ship_image, explosion, PLAYER_STATS, this,
                WIDTH, HEIGHT);
        // Leaves screen at INTRO through loadLevel.
        loadLevel(1);
    }

//----------------------------------------------------------------
//   Build level num and show its intro
//----------------------------------------------------------------
    void loadLevel(int num)
    {
        // Each level gives one release time per group, in the order the groups are listed, and in
        // the same units tick adds through level.addTime.
        long[] release_times;
        int boss_time;

        // The surface run of level 10 keeps between narrower borders.
        left_border = (num == 10) ? 100 : 0;
        right_border = (num == 10) ? 500 : WIDTH;

        // Stat rows: count, health, armor, laser power, laser count, then
        // percent chances of laser, bomb, torpedo, triple missile and
        // superlaser, drop chances of score, temp, perm and spend, and
        // score value.
        switch (num)
        {
            case 1:
                // Each builder pairs its types array with one stats row per type, in the same
                // order. For the first row here, 6 fighters have health 4, armor 0 and laser power
                // 2, and each is worth 100.
                groups = new AttackGroup[] {
                    sweep(new int[] {FIGHTER},
                        new int[][] {{6, 4, 0, 2, 1, 2, 0, 0, 0, 0, 20, 10, 5, 10, 100}},
                        50, 30, Ship.RIGHT, 3, 2, 500),
                    diagonal(new int[] {INTERCEPTOR},
                        new int[][] {{5, 4, 0, 2, 1, 2, 0, 0, 0, 0, 20, 10, 5, 10, 150}},
                        100, 0, Ship.RIGHT, 3, 1),
                    bounce(new int[] {FIGHTER},
                        new int[][] {{5, 4, 0, 2, 1, 2, 0, 0, 0, 0, 20, 10, 5, 10, 100}},
                        10, 10, Ship.RIGHT, 2, 2),
                    sweep(new int[] {INTERCEPTOR, FIGHTER},
                        new int[][] {{4, 6, 0, 2, 1, 2, 0, 0, 0, 0, 20, 10, 5, 10, 150},
                                     {6, 4, 0, 2, 1, 2, 0, 0, 0, 0, 20, 10, 5, 10, 100}},
                        150, 30, Ship.LEFT, 3, 2, 500),
                    boss(new int[] {CRUISER},
                        new int[][] {{1, 40, 0, 2, 2, 10, 10, 0, 0, 0, 0, 0, 100, 0, 2000}},
                        250, 40, Ship.RIGHT, 3)};
                // On levels 1 to 8, 10 and 11 the last time equals boss_time, so the boss group is
                // the last listed and the last released.
                release_times = new long[] {1000, 10000, 20000, 30000, 45000};
                boss_time = 45000;
                break;
            // Each later level raises counts, health, armor and fire chances over the earlier
            // ones, within the same five-group-plus-boss pattern.
            case 2:
                groups = new AttackGroup[] {
                    sweep(new int[] {FIGHTER},
                        new int[][] {{8, 4, 0, 2, 1, 3, 0, 0, 0, 0, 20, 10, 5, 10, 100}},
                        30, 30, Ship.RIGHT, 3, 2, 500),
                    diagonal(new int[] {BOMBER},
                        new int[][] {{4, 6, 0, 2, 1, 2, 30, 0, 0, 0, 20, 10, 5, 15, 200}},
                        50, 0, Ship.RIGHT, 2, 1),
                    bounce(new int[] {INTERCEPTOR},
                        new int[][] {{6, 4, 0, 2, 1, 3, 0, 0, 0, 0, 20, 10, 5, 10, 150}},
                        10, 10, Ship.RIGHT, 3, 2),
                    sweep(new int[] {BOMBER, FIGHTER},
                        new int[][] {{3, 6, 0, 2, 1, 3, 30, 0, 0, 0, 20, 10, 5, 15, 200},
                                     {6, 4, 0, 2, 1, 3, 0, 0, 0, 0, 20, 10, 5, 10, 100}},
                        100, 30, Ship.LEFT, 3, 2, 500),
                    boss(new int[] {CRUISER},
                        new int[][] {{1, 60, 1, 3, 2, 10, 20, 0, 0, 0, 0, 0, 100, 0, 3000}},
                        250, 40, Ship.RIGHT, 3)};
                release_times = new long[] {1000, 10000, 20000, 32000, 50000};
                boss_time = 50000;
                break;
            case 3:
                groups = new AttackGroup[] {
                    sweep(new int[] {INTERCEPTOR},
                        new int[][] {{8, 6, 0, 3, 1, 3, 0, 10, 0, 0, 20, 10, 5, 10, 150}},
                        30, 30, Ship.RIGHT, 4, 2, 500),
                    diagonal(new int[] {BOMBER},
                        new int[][] {{5, 8, 0, 3, 1, 3, 30, 0, 0, 0, 20, 10, 5, 15, 200}},
                        50, 0, Ship.LEFT, 3, 1),
                    bounce(new int[] {FIGHTER},
                        new int[][] {{8, 6, 0, 3, 1, 3, 0, 10, 0, 0, 20, 10, 5, 10, 100}},
                        10, 10, Ship.RIGHT, 3, 2),
                    sweep(new int[] {BOMBER, INTERCEPTOR},
                        new int[][] {{4, 8, 0, 3, 1, 3, 30, 0, 0, 0, 20, 10, 5, 15, 200},
                                     {6, 6, 0, 3, 1, 3, 0, 10, 0, 0, 20, 10, 5, 10, 150}},
                        100, 30, Ship.LEFT, 3, 2, 500),
                    diagonal(new int[] {FIGHTER},
                        new int[][] {{6, 6, 0, 3, 1, 3, 0, 0, 0, 0, 20, 10, 5, 10, 100}},
                        300, 0, Ship.RIGHT, 4, 1),
                    boss(new int[] {DESTROYER},
                        new int[][] {{1, 80, 1, 3, 3, 10, 20, 10, 0, 0, 0, 100, 0, 0, 4000}},
                        200, 30, Ship.RIGHT, 3)};
                // Six groups here, so six times.
                release_times = new long[] {1000, 10000, 20000, 32000, 42000, 55000};
                boss_time = 55000;
                break;
            case 4:
                groups = new AttackGroup[] {
                    bounce(new int[] {INTERCEPTOR},
                        new int[][] {{8, 6, 0, 3, 1, 3, 0, 10, 0, 0, 20, 10, 5, 10, 150}},
                        10, 10, Ship.RIGHT, 3, 2),
                    sweep(new int[] {BOMBER, FIGHTER},
                        new int[][] {{5, 8, 1, 3, 1, 3, 30, 0, 0, 0, 20, 10, 5, 15, 200},
                                     {7, 6, 0, 3, 1, 3, 0, 10, 0, 0, 20, 10, 5, 10, 100}},
                        50, 30, Ship.RIGHT, 3, 2, 500),
                    diagonal(new int[] {BOMBER},
                        new int[][] {{6, 8, 1, 3, 1, 4, 30, 10, 0, 0, 20, 10, 5, 15, 200}},
                        100, 0, Ship.RIGHT, 3, 1),
                    sweep(new int[] {INTERCEPTOR},
                        new int[][] {{10, 6, 0, 3, 1, 4, 0, 10, 0, 0, 20, 10, 5, 10, 150}},
                        20, 30, Ship.LEFT, 4, 2, 500),
                    bounce(new int[] {FIGHTER},
                        new int[][] {{8, 6, 1, 3, 1, 4, 0, 10, 0, 0, 20, 10, 5, 10, 100}},
                        10, 10, Ship.RIGHT, 4, 3),
                    boss(new int[] {DESTROYER},
                        new int[][] {{1, 100, 1, 4, 3, 12, 20, 10, 0, 0, 0, 0, 0, 100, 5000}},
                        200, 30, Ship.RIGHT, 4)};
                release_times = new long[] {1000, 10000, 20000, 32000, 44000, 58000};
                boss_time = 58000;
                break;
            case 5:
                groups = new AttackGroup[] {
                    sweep(new int[] {INTERCEPTOR, FIGHTER},
                        new int[][] {{6, 8, 1, 4, 1, 4, 0, 10, 20, 0, 20, 10, 5, 15, 150},
                                     {8, 6, 1, 4, 1, 4, 0, 0, 0, 0, 20, 10, 5, 15, 100}},
                        50, 30, Ship.RIGHT, 3, 2, 500),
                    diagonal(new int[] {BOMBER},
                        new int[][] {{6, 10, 1, 4, 1, 4, 30, 0, 20, 0, 20, 10, 5, 15, 200}},
                        100, 0, Ship.LEFT, 3, 1),
                    bounce(new int[] {INTERCEPTOR},
                        new int[][] {{8, 8, 1, 4, 1, 4, 0, 10, 20, 0, 20, 10, 5, 15, 150}},
                        10, 10, Ship.RIGHT, 3, 2),
                    sweep(new int[] {BOMBER},
                        new int[][] {{8, 10, 1, 4, 1, 4, 30, 10, 0, 0, 20, 10, 5, 15, 200}},
                        40, 30, Ship.LEFT, 3, 2, 500),
                    diagonal(new int[] {FIGHTER},
                        new int[][] {{8, 8, 1, 4, 1, 4, 0, 10, 20, 0, 20, 10, 5, 15, 100}},
                        150, 0, Ship.RIGHT, 4, 1),
                    boss(new int[] {DESTROYER},
                        new int[][] {{1, 120, 2, 4, 4, 12, 20, 10, 20, 0, 0, 0, 100, 0, 6000}},
                        200, 30, Ship.RIGHT, 4)};
                release_times = new long[] {1000, 12000, 24000, 36000, 48000, 62000};
                boss_time = 62000;
                break;
            case 6:
                groups = new AttackGroup[] {
                    bounce(new int[] {BOMBER},
                        new int[][] {{6, 10, 1, 4, 1, 4, 30, 10, 0, 0, 20, 10, 5, 15, 200}},
                        10, 10, Ship.RIGHT, 3, 2),
                    sweep(new int[] {INTERCEPTOR, BOMBER},
                        new int[][] {{8, 8, 1, 4, 1, 4, 0, 10, 20, 0, 20, 10, 5, 15, 150},
                                     {6, 10, 1, 4, 1, 4, 30, 0, 0, 0, 20, 10, 5, 15, 200}},
                        30, 30, Ship.RIGHT, 4, 2, 500),
                    diagonal(new int[] {INTERCEPTOR},
                        new int[][] {{8, 8, 1, 4, 1, 4, 0, 10, 20, 0, 20, 10, 5, 15, 150}},
                        50, 0, Ship.RIGHT, 4, 1),
                    sweep(new int[] {FIGHTER},
                        new int[][] {{12, 8, 1, 4, 1, 4, 0, 10, 20, 0, 20, 10, 5, 15, 100}},
                        20, 30, Ship.LEFT, 4, 2, 500),
                    bounce(new int[] {INTERCEPTOR},
                        new int[][] {{8, 8, 1, 4, 1, 4, 0, 10, 20, 0, 20, 10, 5, 15, 150}},
                        10, 10, Ship.RIGHT, 4, 3),
                    boss(new int[] {CRUISER, CRUISER},
                        new int[][] {{2, 80, 2, 4, 3, 10, 20, 10, 20, 0, 0, 100, 0, 0, 4000},
                                     {1, 100, 2, 4, 3, 10, 20, 10, 20, 0, 0, 0, 0, 100, 5000}},
                        150, 30, Ship.RIGHT, 3)};
                release_times = new long[] {1000, 12000, 24000, 36000, 48000, 64000};
                boss_time = 64000;
                break;
            case 7:
                // The boss comes after 78000, so that the Naboo fighter can be
                // earned between 54000 and 78000.
                groups = new AttackGroup[] {
                    sweep(new int[] {FIGHTER, INTERCEPTOR},
                        new int[][] {{8, 8, 1, 5, 1, 4, 0, 10, 20, 0, 20, 10, 5, 20, 100},
                                     {6, 10, 1, 5, 1, 4, 0, 10, 20, 0, 20, 10, 5, 20, 150}},
                        50, 30, Ship.RIGHT, 4, 2, 500),
                    diagonal(new int[] {BOMBER},
                        new int[][] {{6, 10, 1, 5, 1, 4, 30, 0, 20, 5, 20, 10, 5, 20, 200}},
                        100, 0, Ship.RIGHT, 3, 1),
                    bounce(new int[] {INTERCEPTOR},
                        new int[][] {{8, 10, 1, 5, 1, 4, 0, 10, 20, 0, 20, 10, 5, 20, 150}},
                        10, 10, Ship.RIGHT, 3, 2),
                    sweep(new int[] {BOMBER},
                        new int[][] {{8, 10, 1, 5, 1, 4, 30, 10, 0, 5, 20, 10, 5, 20, 200}},
                        40, 30, Ship.LEFT, 4, 2, 500),
                    diagonal(new int[] {FIGHTER},
                        new int[][] {{10, 8, 1, 5, 1, 4, 0, 10, 20, 0, 20, 10, 5, 20, 100}},
                        50, 0, Ship.LEFT, 4, 1),
                    sweep(new int[] {INTERCEPTOR},
                        new int[][] {{10, 10, 1, 5, 1, 4, 0, 10, 20, 5, 20, 10, 5, 20, 150}},
                        20, 30, Ship.RIGHT, 4, 2, 500),
                    bounce(new int[] {BOMBER},
                        new int[][] {{6, 10, 1, 5, 1, 4, 30, 10, 0, 5, 20, 10, 5, 20, 200}},
                        10, 10, Ship.RIGHT, 3, 3),
                    boss(new int[] {DESTROYER},
                        new int[][] {{1, 150, 2, 5, 4, 12, 20, 10, 20, 5, 0, 0, 100, 0, 8000}},
                        200, 30, Ship.RIGHT, 4)};
                // Eight groups and eight times; the gap before 85000 is the window named above.
                release_times = new long[] {1000, 12000, 24000, 36000, 48000, 60000, 70000, 85000};
                boss_time = 85000;
                break;
            case 8:
                groups = new AttackGroup[] {
                    sweep(new int[] {BOMBER, INTERCEPTOR},
                        new int[][] {{6, 12, 2, 5, 1, 4, 30, 10, 0, 5, 20, 10, 5, 15, 200},
                                     {8, 10, 1, 5, 1, 4, 0, 10, 20, 0, 20, 10, 5, 15, 150}},
                        50, 30, Ship.RIGHT, 4, 2, 500),
                    bounce(new int[] {FIGHTER},
                        new int[][] {{10, 10, 1, 5, 1, 4, 0, 10, 20, 0, 20, 10, 5, 15, 100}},
                        10, 10, Ship.RIGHT, 4, 3),
                    diagonal(new int[] {BOMBER},
                        new int[][] {{8, 12, 2, 5, 1, 4, 30, 10, 20, 5, 20, 10, 5, 15, 200}},
                        100, 0, Ship.LEFT, 3, 1),
                    sweep(new int[] {INTERCEPTOR},
                        new int[][] {{12, 10, 1, 5, 1, 4, 0, 10, 20, 5, 20, 10, 5, 15, 150}},
                        20, 30, Ship.LEFT, 5, 2, 500),
                    diagonal(new int[] {FIGHTER},
                        new int[][] {{10, 10, 1, 5, 1, 4, 0, 10, 20, 0, 20, 10, 5, 15, 100}},
                        50, 0, Ship.RIGHT, 5, 1),
                    boss(new int[] {DESTROYER},
                        new int[][] {{1, 180, 2, 5, 5, 15, 20, 10, 20, 5, 0, 100, 0, 0, 10000}},
                        200, 30, Ship.RIGHT, 5)};
                release_times = new long[] {1000, 12000, 24000, 36000, 48000, 64000};
                boss_time = 64000;
                break;
            case 9:
                // The boss comes after 96000, so that the Falcon can be earned
                // between 80000 and 96000. The DeathStar is drawn from
                // boss_time and released a little later.
                groups = new AttackGroup[] {
                    sweep(new int[] {FIGHTER, INTERCEPTOR},
                        new int[][] {{8, 10, 1, 5, 1, 4, 0, 10, 20, 0, 20, 10, 5, 15, 100},
                                     {8, 12, 2, 5, 1, 4, 0, 10, 20, 5, 20, 10, 5, 15, 150}},
                        50, 30, Ship.RIGHT, 4, 2, 500),
                    diagonal(new int[] {BOMBER},
                        new int[][] {{8, 12, 2, 5, 1, 4, 30, 10, 20, 5, 20, 10, 5, 15, 200}},
                        100, 0, Ship.RIGHT, 4, 1),
                    bounce(new int[] {INTERCEPTOR},
                        new int[][] {{10, 12, 2, 5, 1, 4, 0, 10, 20, 0, 20, 10, 5, 15, 150}},
                        10, 10, Ship.RIGHT, 4, 3),
                    sweep(new int[] {BOMBER},
                        new int[][] {{10, 12, 2, 5, 1, 4, 30, 10, 20, 5, 20, 10, 5, 15, 200}},
                        40, 30, Ship.LEFT, 4, 2, 500),
                    diagonal(new int[] {FIGHTER},
                        new int[][] {{12, 10, 1, 5, 1, 4, 0, 10, 20, 0, 20, 10, 5, 15, 100}},
                        50, 0, Ship.LEFT, 5, 1),
                    sweep(new int[] {INTERCEPTOR},
                        new int[][] {{12, 12, 2, 5, 1, 4, 0, 10, 20, 5, 20, 10, 5, 15, 150}},
                        20, 30, Ship.RIGHT, 5, 2, 500),
                    bounce(new int[] {BOMBER},
                        new int[][] {{8, 12, 2, 5, 1, 4, 30, 10, 20, 5, 20, 10, 5, 15, 200}},
                        10, 10, Ship.RIGHT, 4, 3),
                    diagonal(new int[] {INTERCEPTOR},
                        new int[][] {{10, 12, 2, 5, 1, 4, 0, 10, 20, 5, 20, 10, 5, 15, 150}},
                        100, 0, Ship.RIGHT, 5, 1),
                    boss(new int[] {DEATHSTAR},
                        new int[][] {{1, 300, 2, 6, 5, 15, 20, 10, 20, 10, 0, 0, 100, 0, 25000}},
                        200, 100, Ship.RIGHT, 2)};
                // Nine groups and nine times; this is the only level whose boss_time differs from
                // the last release time.
                release_times = new long[] {1000, 12000, 24000, 36000, 48000, 60000, 72000, 84000, 103000};
                boss_time = 100000;
                break;
            // Both turret groups and the gunner boss have an x speed of 0, and the gunner boss
            // starts at 0, 0 and drops nothing.
            case 10:
                groups = new AttackGroup[] {
                    diagonal(new int[] {TURRET},
                        new int[][] {{1, 40, 2, 5, 4, 10, 0, 0, 0, 0, 0, 100, 0, 0, 3000}},
                        125, 0, Ship.RIGHT, 0, 1),
                    sweep(new int[] {FIGHTER, INTERCEPTOR},
                        new int[][] {{6, 12, 2, 6, 1, 4, 0, 10, 20, 5, 20, 10, 5, 15, 100},
                                     {6, 12, 2, 6, 1, 4, 0, 10, 20, 5, 20, 10, 5, 15, 150}},
                        120, 30, Ship.RIGHT, 4, 2, 500),
                    diagonal(new int[] {BOMBER},
                        new int[][] {{6, 14, 2, 6, 1, 4, 30, 10, 20, 5, 20, 10, 5, 15, 200}},
                        120, 0, Ship.RIGHT, 3, 1),
                    diagonal(new int[] {TURRET},
                        new int[][] {{1, 60, 2, 6, 5, 12, 0, 0, 0, 0, 0, 0, 0, 100, 4000}},
                        125, 0, Ship.RIGHT, 0, 1),
                    bounce(new int[] {INTERCEPTOR},
                        new int[][] {{6, 12, 2, 6, 1, 4, 0, 10, 20, 5, 20, 10, 5, 15, 150}},
                        110, 10, Ship.RIGHT, 3, 3),
                    boss(new int[] {GUNNER},
                        new int[][] {{1, 200, 2, 6, 8, 20, 0, 0, 0, 0, 0, 0, 0, 0, 15000}},
                        0, 0, Ship.RIGHT, 0)};
                // The first release is 2000 here, where the other levels use 1000.
                release_times = new long[] {2000, 14000, 26000, 38000, 50000, 65000};
                boss_time = 65000;
                break;
            // Reached for 11 and also for any number outside 1 to 10.
            default:
                // The cow level: cows fire superlasers.
                groups = new AttackGroup[] {
                    sweep(new int[] {COW},
                        new int[][] {{8, 12, 2, 6, 1, 3, 0, 0, 0, 5, 20, 10, 5, 15, 500}},
                        50, 30, Ship.RIGHT, 4, 2, 500),
                    bounce(new int[] {COW},
                        new int[][] {{8, 12, 2, 6, 1, 3, 0, 0, 0, 5, 20, 10, 5, 15, 500}},
                        10, 10, Ship.RIGHT, 3, 2),
                    diagonal(new int[] {COW},
                        new int[][] {{10, 12, 2, 6, 1, 3, 0, 0, 0, 5, 20, 10, 5, 15, 500}},
                        100, 0, Ship.LEFT, 4, 1),
                    sweep(new int[] {COW, COW},
                        new int[][] {{6, 14, 2, 6, 1, 3, 0, 0, 0, 10, 20, 10, 5, 15, 500},
                                     {8, 12, 2, 6, 1, 3, 0, 0, 0, 5, 20, 10, 5, 15, 500}},
                        100, 30, Ship.LEFT, 4, 2, 500),
                    boss(new int[] {BIG_COW},
                        new int[][] {{1, 250, 2, 6, 5, 15, 0, 0, 0, 20, 0, 0, 0, 0, 50000}},
                        250, 30, Ship.RIGHT, 4)};
                release_times = new long[] {1000, 14000, 28000, 42000, 60000};
                boss_time = 60000;
                break;
        }

        // Set after the groups are built, then read by drawFrame and tick.
        level_number = num;
        // The new Level takes this level's groups, release times and boss_time, replacing the old
        // Level.
        level = new Level(groups, release_times, WIDTH, HEIGHT, num, boss_time);
        // The player gets the same borders its level's groups were built with.
        player.changeBorders(left_border, right_border);
        // Each level puts the ship back at 280, 330 with reset health and timers.
        player.getShip().changePos(280, 330);
        player.resetHealth();
        player.resetTimers();
        // True only for exactly 11, even though the default case builds cows for other numbers
        // too.
        SuperLaser.setCowLevel(num == 11);
        paused = false;
        // Every level, including level 1 from newGame, waits on the intro for ENTER.
        screen = INTRO;
    }

//----------------------------------------------------------------
//   Build the four kinds of enemy groups from enemy types
//----------------------------------------------------------------
    private AttackGroup sweep(int[] types, int[][] stats, int x, int y,
            int dir, int x_speed, int y_speed, int y_time)
    {
        // All four builders pass index-aligned pictures, explosions and heights for the types,
        // then the current borders, the screen size and this applet.
        return new SweepingGroup(pictures(types), explosions(types), stats,
                heights(types), x, y, left_border, right_border, WIDTH, HEIGHT,
                this, dir, x_speed, y_speed, y_time);
    }

    private AttackGroup diagonal(int[] types, int[][] stats, int x, int y,
            int dir, int x_speed, int y_speed)
    {
        // Same arguments as sweep but without the vertical time.
        return new DiagonalGroup(pictures(types), explosions(types), stats,
                heights(types), x, y, left_border, right_border, WIDTH, HEIGHT,
                this, dir, x_speed, y_speed);
    }

    private AttackGroup bounce(int[] types, int[][] stats, int x, int y,
            int dir, int x_speed, int y_speed)
    {
        // Takes the same arguments as diagonal.
        return new BouncingGroup(pictures(types), explosions(types), stats,
                heights(types), x, y, left_border, right_border, WIDTH, HEIGHT,
                this, dir, x_speed, y_speed);
    }

    private AttackGroup boss(int[] types, int[][] stats, int x, int y,
            int dir, int x_speed)
    {
        // Takes only a horizontal speed after the direction.
        return new BossGroup(pictures(types), explosions(types), stats,
                heights(types), x, y, left_border, right_border, WIDTH, HEIGHT,
                this, dir, x_speed);
    }

    /**
     * The entries are the shared loaded Image objects, one per type in order.
     */
    private Image[] pictures(int[] types)
    {
        Image[] pics = new Image[types.length];
        for (int i=0; i<types.length; i++)
            pics[i] = enemy_images[types[i]];
        return pics;
    }

    /**
     * Each type gets the same explosion frame array; the types only set how many rows there are.
     */
    private Image[][] explosions(int[] types)
    {
        Image[][] exps = new Image[types.length][];
        for (int i=0; i<types.length; i++)
            exps[i] = explosion;
        return exps;
    }

    /**
     * The rows are the shared arrays from lengths, so groups of the same enemy type hold the same
     * objects.
     */
    private int[][] heights(int[] types)
    {
        int[][] lens = new int[types.length][];
        for (int i=0; i<types.length; i++)
            lens[i] = lengths[types[i]];
        return lens;
    }

//----------------------------------------------------------------
//   Measure an image's hit heights: for each column, the height
//    down to its lowest opaque pixel
//----------------------------------------------------------------
    private int[] measure(Image img)
    {
        // The images are loaded by now through waitForAll, so these sizes are real.
        int w = img.getWidth(this);
        int h = img.getHeight(this);
        int[] pixels = new int[w * h];
        int[] heights = new int[w];

        try
        {
            // Pixels arrive in default ARGB form, row-major with a scan width of w, so pixel (x,
            // y) sits at y * w + x.
            new PixelGrabber(img, 0, 0, w, h, pixels, 0, w).grabPixels();
        }
        catch (InterruptedException exc)
        {
        }

        for (int x=0; x<w; x++)
        {
            for (int y=0; y<h; y++)
            {
                // Any nonzero alpha counts as solid. y rises, so the last match wins and
                // heights[x] ends as the lowest solid row plus one. A column solid in rows 3 to 9
                // gives 10; a fully clear column stays 0.
                if ((pixels[y * w + x] >>> 24) != 0)
                    heights[x] = y + 1;
            }
        }
        return heights;
    }

//----------------------------------------------------------------
//   Load images and sounds from the code base
//----------------------------------------------------------------
    private Image loadImage(String name)
    {
        // Path is relative to the code base: images/<name>.png. getImage returns at once and the
        // tracker tracks the actual load.
        Image img = getImage(getCodeBase(), "images/" + name + ".png");
        tracker.addImage(img, 0);
        return img;
    }

    /**
     * Names run from name+first to name+(first+count-1); with first 0 and count 4, that is temp0
     * to temp3.
     */
    private Image[] loadImages(String name, int count, int first)
    {
        Image[] imgs = new Image[count];
        for (int i=0; i<count; i++)
            imgs[i] = loadImage(name + (first + i));
        return imgs;
    }

    private AudioClip loadSound(String name)
    {
        // Path is sounds/<name>.wav relative to the code base.
        return getAudioClip(getCodeBase(), "sounds/" + name + ".wav");
    }

//----------------------------------------------------------------
//   Draw the current screen into the off-screen image
//----------------------------------------------------------------
    private void drawFrame()
    {
        // A new Graphics each frame, disposed at the end of the method.
        Graphics g = buffer.getGraphics();
        g.setColor(Color.black);
        // The whole buffer is cleared each frame, so nothing from the previous screen survives.
        g.fillRect(0, 0, WIDTH, HEIGHT);

        if (screen == TITLE)
            drawMessage(g, "SPACE SHOOTER", "ARROWS MOVE, SPACE FIRES - PRESS ENTER");
        else if (screen == INTRO)
            drawMessage(g, "LEVEL " + level_number, "PRESS ENTER");
        else if (screen == GAME_OVER)
            drawMessage(g, "GAME OVER", "SCORE: " + player.getScore());
        else if (screen == VICTORY)
            drawMessage(g, "VICTORY!", "SCORE: " + player.getScore());
        else
        {
            // The ground beside the surface run.
            g.setColor(new Color(60, 40, 20));
            // On level 10 both strips are 100 wide; elsewhere left_border is 0 and right_border is
            // WIDTH, so both strips have zero width.
            g.fillRect(0, 0, left_border, HEIGHT);
            g.fillRect(right_border, 0, WIDTH - right_border, HEIGHT);

            // Drawn in this order, so the player covers the level, the status text covers both,
            // and the pause message comes last.
            level.draw(g, hit, this);
            player.draw(g);
            drawStatus(g);
            if (paused)
                drawMessage(g, "PAUSED", "PRESS P");
        }
        g.dispose();
    }

    private void drawMessage(Graphics g, String title, String line)
    {
        g.setColor(Color.white);
        g.setFont(new Font("Helvetica", Font.BOLD, 28));
        // Centred using the current font's width: x = (600 - text width) / 2, with baselines at
        // 180 and 220.
        g.drawString(title, (WIDTH - g.getFontMetrics().stringWidth(title)) / 2, 180);
        g.setFont(new Font("Helvetica", Font.BOLD, 12));
        g.drawString(line, (WIDTH - g.getFontMetrics().stringWidth(line)) / 2, 220);
    }

    private void drawStatus(Graphics g)
    {
        // All eight lines are rebuilt from the player on each frame.
        String[] status = {"LEVEL: " + level_number,
            "SCORE: " + player.getScore(),
            "LIVES: " + player.getLives(),
            "HEALTH: " + player.getHealth() + "/" + player.getMaxHealth(),
            "BOMBS: " + player.getBombs(),
            "TORPEDOES: " + player.getTorps(),
            "SUPER BOMBS: " + player.getSuperBombs(),
            "SUPER LASERS: " + player.getSuperLasers()};

        // Lines sit at x 5 with baselines 15, 27 and so on, stepping 12 down to 99.
        g.setFont(new Font("Helvetica", Font.BOLD, 10));
        g.setColor(Color.white);
        for (int i=0; i<status.length; i++)
            g.drawString(status[i], 5, 15 + 12 * i);
    }

//----------------------------------------------------------------
//   The frame is drawn by the game thread; painting copies it
//----------------------------------------------------------------
    public void paint(Graphics g)
    {g.drawImage(buffer, 0, 0, this);}

    /**
     * Goes straight to paint, skipping AWT's default clear before painting; the buffer covers the
     * whole area anyway, so the screen does not flash.
     */
    public void update(Graphics g)
    {paint(g);}

//----------------------------------------------------------------
//   Keys only record what is held or pressed
//----------------------------------------------------------------
    public synchronized void keyPressed(KeyEvent e)
    {
        // Codes beyond the arrays are dropped rather than stored.
        if (e.getKeyCode() < held.length)
        {
            held[e.getKeyCode()] = true;
            // Sets both arrays, so held drives repeating actions and pressed drives one-shot
            // actions.
            pressed[e.getKeyCode()] = true;
        }
    }

    public synchronized void keyReleased(KeyEvent e)
    {
        // Only held is cleared; a press stays in pressed until takePresses collects it.
        if (e.getKeyCode() < held.length)
            held[e.getKeyCode()] = false;
    }

    public void keyTyped(KeyEvent e)
    {}

    /**
     * Shares the applet's lock with the key handlers, so each press lands either in the array
     * returned now or in its replacement, never lost between them.
     */
    private synchronized boolean[] takePresses()
    {
        boolean[] keys = pressed;
        // The new array is held.length long, so the key handlers' bounds check also fits it.
        pressed = new boolean[held.length];
        return keys;
    }
}
