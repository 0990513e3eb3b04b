// Main script of the game. The engine runs hs_main once its modules are loaded; the other
// functions are called by name: from dialog 1.u ("menu"), its button and the game loader.
var game;
var menu;

function hs_main(engine) {
    game = engine;
    engine.setJsGameLoadEventHandler("onLoadProgress", "onLoadDone", "onLoadFailed");
    engine.getUIAddin().createDialog("1.u").showDialog();
}

function menu_onLoad(form, args) {
    menu = form;
    form.getControl("start").addMouseUp("start_onClick");
}

function start_onClick(control, mouse) {
    menu.close();
    game.newGameLoad(0);
}

function onLoadProgress(percent) {
}

function onLoadDone(type, player) {
    game.showGameEngineForm();
}

function onLoadFailed() {
    game.getUIAddin().createDialog("1.u").showDialog();
}
