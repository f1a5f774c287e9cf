/* Reports each video source of the page to the browser as alert("TAGSTRING#" + url). The browser
   joins the lines without separators, so every statement ends with a semicolon. */
(function () {
  var seen = {};
  var report = function (src) {
    if (src && !seen[src] && src.indexOf("blob:") != 0) {
      seen[src] = true;
      alert("TAGSTRING#" + src);
    }
  };
  var videos = document.getElementsByTagName("video");
  for (var i = 0; i < videos.length; i++) {
    report(videos[i].currentSrc || videos[i].src);
    var sources = videos[i].getElementsByTagName("source");
    for (var j = 0; j < sources.length; j++) {
      report(sources[j].src);
    }
  }
})();
