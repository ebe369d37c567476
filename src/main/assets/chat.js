/* The app's page script, injected into the chat page once it has loaded: the app calls these
   functions and the page calls the app back through window.JSInterface. The app joins its lines
   without line breaks, so every statement ends with a semicolon or a brace. */
function chatInput() { return document.querySelector('textarea, .ProseMirror'); }
function answers() { return document.querySelectorAll('[data-message-author-role="assistant"]'); }
function countAnswers() { return answers().length; }
function lastAnswer() { var a = answers(); return a.length ? a[a.length - 1].innerText : ''; }
function answerDone() { return !document.querySelector('[data-testid="stop-button"]'); }
function setInput(text) {
  var box = chatInput();
  if (box.tagName === 'TEXTAREA') { box.value = text; } else { box.innerText = text; }
  box.dispatchEvent(new Event('input', { bubbles: true }));
}
function getInput() { var box = chatInput(); return box.tagName === 'TEXTAREA' ? box.value : box.innerText; }
function submitInput() {
  setTimeout(function () { document.querySelector('[data-testid="send-button"], button[type="submit"]').click(); }, 300);
}
function addNewLineAtCurrentPos() {
  var box = chatInput();
  if (box.tagName === 'TEXTAREA') { box.setRangeText('\n', box.selectionStart, box.selectionEnd, 'end'); }
  else { document.execCommand('insertLineBreak'); }
  box.dispatchEvent(new Event('input', { bubbles: true }));
}
function setDarkMode() { document.documentElement.classList.add('dark'); document.documentElement.classList.remove('light'); }
function setLightMode() { document.documentElement.classList.add('light'); document.documentElement.classList.remove('dark'); }
function showCodeOutput(id, output) {
  var pre = document.getElementById(id).closest('pre');
  var next = pre.nextElementSibling;
  if (next && next.classList.contains('loader')) { next.remove(); }
  var out = document.createElement('pre');
  out.className = 'codeOutput';
  out.textContent = output;
  pre.parentNode.insertBefore(out, pre.nextSibling);
}
var repeatIcons = true;
function showRepeatIcons(on) {
  repeatIcons = on;
  document.querySelectorAll('.repeatIcon').forEach(function (b) { b.style.display = on ? '' : 'none'; });
}
function button(label, onClick) {
  var b = document.createElement('button');
  b.textContent = label;
  b.className = 'appButton';
  b.onclick = onClick;
  return b;
}
function decorate() {
  answers().forEach(function (answer) {
    if (answer.dataset.app) { return; }
    answer.dataset.app = '1';
    var bar = document.createElement('div');
    var speak = button('Speak', function () { JSInterface.clickHandler(answer.innerText); });
    speak.className += ' repeatIcon';
    speak.style.display = repeatIcons ? '' : 'none';
    bar.appendChild(speak);
    bar.appendChild(button('Copy', function () { JSInterface.clickCopyHandler(answer.innerHTML); }));
    bar.appendChild(button('Share', function () { JSInterface.share(answer.innerText); }));
    bar.appendChild(button('Continue', function () { JSInterface.continueOutput(); }));
    answer.after(bar);
    if (!document.getElementById('appBar')) {
      var appBar = document.createElement('div');
      appBar.id = 'appBar';
      appBar.appendChild(button('Erase', function () { JSInterface.erase(); }));
      appBar.appendChild(button('Web search', function () { JSInterface.search(); }));
      chatInput().parentNode.appendChild(appBar);
    }
    answer.querySelectorAll('pre code').forEach(function (code, i) {
      code.id = code.id || 'code' + Date.now() + i;
      var lang = (code.className.match(/language-(\w+)/) || [, 'python'])[1];
      code.closest('pre').appendChild(button('Run', function () { JSInterface.clickExecuteHandler(code.innerText, lang, code.id); }));
    });
  });
}
var appBusy = false;
new MutationObserver(function () {
  decorate();
  var busy = !answerDone();
  if (busy !== appBusy) { appBusy = busy; if (busy) { JSInterface.busyHandler(); } else { JSInterface.nonBusyHandler(); } }
  if (document.querySelector('[role="alert"]')) { JSInterface.errorHandler(); }
  if (document.querySelector('.text-red-500')) { JSInterface.errorHandler2(); }
}).observe(document.body, { childList: true, subtree: true });
JSInterface.hello();
