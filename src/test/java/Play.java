import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

// Test helper: a Game hosted by AppletViewer, driven by key events and tick().
class Play
{
    static Game start()
    {
        Game game = new Game();
        game.setStub(new AppletViewer(game));
        game.init();
        return game;
    }

    // A started game in level num, its clock moved on to time.
    static Game level(int num, long time)
    {
        Game game = start();
        game.loadLevel(num);
        tap(game, KeyEvent.VK_ENTER);
        jump(game, time);
        return game;
    }

    // Move the level's clock on to time.
    static void jump(Game game, long time)
    {
        if (time > game.level.getTime())
            game.level.addTime((int) (time - game.level.getTime()), game.player);
    }

    static void press(Game game, int code)
    {game.keyPressed(new KeyEvent(game, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));}

    static void release(Game game, int code)
    {game.keyReleased(new KeyEvent(game, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));}

    static void tap(Game game, int code)
    {
        press(game, code);
        game.tick();
        release(game, code);
    }

    static void ticks(Game game, int n)
    {
        for (int i=0; i<n; i++)
            game.tick();
    }

    // Hold a key for n ticks.
    static void hold(Game game, int code, int n)
    {
        press(game, code);
        ticks(game, n);
        release(game, code);
    }

    static BufferedImage frame(Game game)
    {
        BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        game.paint(img.getGraphics());
        return img;
    }

    // A level drawn on its own, with hit as its hit mark.
    static BufferedImage frame(Level level, Image hit)
    {
        BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        level.draw(img.getGraphics(), hit, null);
        return img;
    }

    // Pixels of colour c in the frame's box x0..x1, y0..y1.
    static int count(BufferedImage img, Color c, int x0, int y0, int x1, int y1)
    {
        int n = 0;
        for (int x=x0; x<x1; x++)
            for (int y=y0; y<y1; y++)
                if (img.getRGB(x, y) == c.getRGB())
                    n++;
        return n;
    }

    static int count(Game game, Color c)
    {return count(frame(game), c, 0, 0, 600, 400);}

    // A pickup of the given type and index, rolled until it comes.
    static PowerUp pickup(int x, int y, int type, int index)
    {
        PowerUp pu = new PowerUp(x, y, 600, 400, type);
        while (pu.getIndex() != index)
            pu = new PowerUp(x, y, 600, 400, type);
        return pu;
    }

    static void give(Game game, int type, int index)
    {game.player.getPowerUp(pickup(0, 0, type, index), game.level_number);}

    // Models, with the art that start() hands on.
    static Image box(int w, int h)
    {return new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);}

    static Player player()
    {return new Player(box(40, 40), new Image[] {box(5, 5)}, new int[] {2, 1, 6, 5, 5, 20, 1}, null, 600, 400);}

    // A boss group of one enemy at (x, y) that stays there; row is its ship_stats row. A lone row
    // stands half a gap (5 px) right of the group's x.
    static AttackGroup still(int x, int y, int w, int h, int[] row)
    {
        int[] lengths = new int[w];
        java.util.Arrays.fill(lengths, h);
        return new BossGroup(new Image[] {box(w, h)}, new Image[][] {{box(5, 5)}},
                new int[][] {row}, new int[][] {lengths}, x - 5, y, 0, 600, 600, 400, null, Ship.RIGHT, 0);
    }

    // A started level 1 whose groups are all released.
    static Level started(Player player, AttackGroup... groups)
    {
        Level level = new Level(groups, new long[groups.length], 600, 400, 1, 100000);
        level.start();
        level.addTime(50, player);
        return level;
    }

    static class Clip implements AudioClip
    {
        int plays;
        public void play() {plays++;}
        public void loop() {}
        public void stop() {}
    }
}
