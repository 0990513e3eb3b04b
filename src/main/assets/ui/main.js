// Main script of the game. The engine runs hs_main once its modules are loaded; the other
// functions are called by name: from dialogs 1.u ("menu") and 2.u ("options"), their controls
// and the game loader.
var game;
var menu;
var options;
var hero;

function hs_main(engine) {
    game = engine;
    engine.setJsGameLoadEventHandler("onLoadProgress", "onLoadDone", "onLoadFailed");
    engine.setJsNotifyUpdateUIEventHandler("onUpdateUI");
    engine.getUIAddin().createDialog("1.u").showDialog();
}

function menu_onLoad(form, args) {
    menu = form;
    form.getControl("start").addMouseUp("start_onClick");
    form.getControl("options").addMouseUp("options_onClick");
}

function start_onClick(control, mouse) {
    menu.close();
    game.newGameLoad(0);
}

// The options panel: the back key, a press outside the panel and its close button close it. A
// form caches its listeners by name, one kind per name: each kind gets its own function.
function options_onClick(control, mouse) {
    game.getUIAddin().createDialog("2.u").showDialog();
}

function options_onLoad(form, args) {
    options = form;
    form.addBackKey("options_back");
    form.addFormOutsideMouse("options_outside");
    form.getControl("close").addMouseUp("options_close");
}

function options_back(form, args) {
    options.close();
}

function options_outside(form, mouse) {
    options.close();
}

function options_close(control, mouse) {
    options.close();
}

// Tutorial (ui/guide.bin): a step starts when its condition holds.
function guide_ready(control) {
    return true;
}

function onLoadProgress(percent) {
}

// Over the game form, the pad (3.u): the joystick and the player's hit-point bar. A press that
// no pad control takes passes to the game form, whose mouse state the level triggers' touch rules
// read. A new game (type 0) gives the player 100 hit points and the foe (unit 1) an attack of 10.
function onLoadDone(type, player) {
    hero = player;
    if (type == 0) {
        player.setProperty(1, 100);
        player.setProperty(0, 100);
        game.getSceneAddin().getCurrentScene().findUnitById(1).setProperty(5, 10);
    }
    game.showGameEngineForm();
    game.setGameMouseEventControl(game.getGameForm());
    game.getUIAddin().createDialog("3.u").showDialog();
}

function pad_onLoad(form, args) {
    // the bar shows the player's property 0 (hit points; value group 1) from 0 to property 1
    // (maximum), each time the game reports a change of property 0
    game.addUpdateProgressBarHandler(form.getControl("hp"), hero, 1, 0, hero, 1, 1);
}

// A value change of an actor no bar or label is bound to.
function onUpdateUI(actor, group, index) {
}

function onLoadFailed() {
    game.getUIAddin().createDialog("1.u").showDialog();
}
