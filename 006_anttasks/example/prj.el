(jde-project-file-version "1.0")
(jde-set-variables
 '(jde-compile-option-debug (quote ("all" (t nil nil)))))
;;; prj.el ends here
